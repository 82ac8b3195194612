/*
 * Fieldless marker type; an instance conveys only its type.
 */
package com.teltator.station.bean.event;

public class PublishSuccessEvent {
}
