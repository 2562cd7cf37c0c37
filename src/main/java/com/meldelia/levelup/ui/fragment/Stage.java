package com.meldelia.levelup.ui.fragment;

/**
 * The stages of linking a Sprint carrier billing account in {@link AbstractAddSprintBillingFragment}, in the order
 * they run. The fragment keeps the current stage so that a response can be matched to the request that produced it.
 */
/* package */enum Stage {

    /**
     * Creating the carrier account ({@code POST v15/carrier_accounts}).
     */
    POST_CARRIER_ACCOUNT,

    /**
     * Polling the new carrier account until the server has its EV URL ({@code GET v15/carrier_accounts/<id>}).
     */
    POLL_CARRIER_ACCOUNT,

    /**
     * Reading the carrier and mobile device number from the EV URL over the mobile network.
     */
    GET_EVURL,

    /**
     * Sending the carrier and mobile device number ({@code PUT v15/carrier_accounts/<id>}).
     */
    PUT_CARRIER_ACCOUNT,

    /**
     * Polling the carrier account until the server has finished linking it.
     */
    POLL_FINALIZED_CARRIER_ACCOUNT
}
