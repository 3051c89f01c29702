/*
 * Sorts game-boost app entries with the largest open time first. Entries with the same open time
 * are ordered by ascending id.
 */
package com.lorvaria.cleaner.gamesboost.data;

import java.util.Comparator;

public class AppOpenTimeComparator  implements Comparator<GameBoostAppInfo> {
    @Override
    public int compare(GameBoostAppInfo o1, GameBoostAppInfo o2) {

        if(o1.getOpenTime() > o2.getOpenTime())
        {
            return  -1;
        }else {
            if(o1.getOpenTime() == o2.getOpenTime())
            {
                // Example: two entries with open time 5 and ids 2 and 7 give -1, so id 2 comes
                // first; only equal ids give 0.
                if(o1.get_id() < o2.get_id())
                {
                    return  -1;
                }else if(o1.get_id() > o2.get_id()){
                    return 1;
                }else{
                    return 0;
                }
            }else {
                return   1;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return  false;
    }
}
