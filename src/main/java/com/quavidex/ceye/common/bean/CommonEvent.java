package com.quavidex.ceye.common.bean;

/**
 * EventBus message: a name and an optional payload.
 */
public class CommonEvent {
    private final String message;
    private final Object object;

    public CommonEvent(String message) {
        this(message, null);
    }

    public CommonEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
