package com.teltator.station.bean;

/**
 * EventBus event carrying the outcome of a payment; state 1 means paid.
 */
public class PayState {

    private int state;

    public PayState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
