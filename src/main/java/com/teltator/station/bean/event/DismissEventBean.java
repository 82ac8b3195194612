/*
 * Fieldless marker type; only its class carries meaning to receivers.
 */
package com.teltator.station.bean.event;

public class DismissEventBean {
}
