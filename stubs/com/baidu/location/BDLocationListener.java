// Stand-in for the Baidu location/map SDK class of the same name (not served); plain, called members only.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
