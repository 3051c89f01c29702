/*
 * Result payload with enabled and count fields, and originalChannel as a boxed Integer, so it
 * stays null until set.
 */
package com.lorvaria.cleaner.bean;

public class ChannelDto extends ResultInfo<ChannelDto> {

    private boolean enabled;
    private int count;
    private Integer originalChannel;

    public Integer getOriginalChannel() {
        return originalChannel;
    }

    public void setOriginalChannel(Integer originalChannel) {
        this.originalChannel = originalChannel;
    }
}
