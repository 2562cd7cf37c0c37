package com.meldelia.levelup.ui;

/**
 * Styleable attribute arrays of this library and the indexes of their attributes.
 */
public final class Styleables {

    /**
     * The attributes of an activity theme, for obtainStyledAttributes.
     */
    public static final int[] LevelUpActivity = R.styleable.LevelUpActivity;
    /**
     * Index of levelup_navigationMode in {@link #LevelUpActivity}.
     */
    public static final int LevelUpActivity_levelup_navigationMode =
            R.styleable.LevelUpActivity_levelup_navigationMode;

    /**
     * The attributes of ProgressGauge, and below the index of each in this array.
     */
    public static final int[] ProgressGauge = R.styleable.ProgressGauge;
    /**
     * Each index is valid only for a TypedArray obtained with the ProgressGauge array. The values
     * follow R, not the order of these lines.
     */
    public static final int ProgressGauge_startAngle = R.styleable.ProgressGauge_startAngle;
    public static final int ProgressGauge_sweepAngle = R.styleable.ProgressGauge_sweepAngle;
    public static final int ProgressGauge_barThickness = R.styleable.ProgressGauge_barThickness;
    public static final int ProgressGauge_dotThickness = R.styleable.ProgressGauge_dotThickness;
    public static final int ProgressGauge_dot = R.styleable.ProgressGauge_dot;
    public static final int ProgressGauge_textColor = R.styleable.ProgressGauge_textColor;
    public static final int ProgressGauge_progressColor = R.styleable.ProgressGauge_progressColor;
    public static final int ProgressGauge_unfilledColor = R.styleable.ProgressGauge_unfilledColor;

    /**
     * The attributes of CountdownProgressView, and below the index of each in this array.
     */
    public static final int[] CountdownProgressView = R.styleable.CountdownProgressView;
    /**
     * These indexes are valid only for a TypedArray obtained with the CountdownProgressView array;
     * using them with another array reads the wrong attribute.
     */
    public static final int CountdownProgressView_sweepColor =
            R.styleable.CountdownProgressView_sweepColor;
    public static final int CountdownProgressView_sweepSize =
            R.styleable.CountdownProgressView_sweepSize;
}
