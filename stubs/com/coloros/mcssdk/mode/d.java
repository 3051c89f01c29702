// Stand-in for the OPPO push SDK's message base (com.coloros.mcssdk.mode.d), which no registry
// serves. Types: 4098 command, 4103 SPT data, 4105 app message.
package com.coloros.mcssdk.mode;

public abstract class d {
    public abstract int getType();
}
