package com.meldelia.levelup.ui.view;

import java.util.Map;

/**
 * Interface defining an object that can manage a String parameter map.
 */
public interface ParameterHolder {
    /**
     * Set the parameter map on this ParameterHolder.
     *
     * @param parameters the parameter map.
     */
    void setParameters(Map<String, String> parameters);

    /**
     * Get the parameters for this ParameterHolder.
     *
     * @return the parameters for this ParameterHolder.
     */
    Map<String, String> getParameters();
}
