package com.obraren.vipgift.business.notification;

/**
 * The id and name of a notification channel.
 */
public class NotificationChannelInfo {

    private final String id;
    private final String name;

    public NotificationChannelInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
