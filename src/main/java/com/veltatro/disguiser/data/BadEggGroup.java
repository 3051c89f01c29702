/*
 * Holds the photos that share one creation-day string; DisguiserManager creates one per day and
 * appends photos in its newest-first scan order.
 */
package com.veltatro.disguiser.data;

import java.util.ArrayList;

public class BadEggGroup {

    private final String createDate;
    private final ArrayList<BadEggPhoto> infos = new ArrayList<>();

    public BadEggGroup(String createDate) {
        this.createDate = createDate;
    }

    public void addInfo(BadEggPhoto info) {
        this.infos.add(info);
    }

    public ArrayList<BadEggPhoto> getInfos() {
        return infos;
    }

    public String getCreateDate() {
        return createDate;
    }
}
