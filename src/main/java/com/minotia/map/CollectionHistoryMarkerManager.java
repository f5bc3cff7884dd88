/*
 * Draws a Baidu map marker for each gathering-history record and fits the view to them. A new list
 * replaces mAllLocations and fills the mTempLocations queue, then a MSG_REFRESH_MARKERS message
 * runs the refresh on the handler's thread. That refresh fits the zoom once, wipes the map and
 * drains the queue into overlays. Each overlay is kept in mOverlayMap under getMarkerName, so
 * drawing a location again replaces its old overlay. The lists, flags and map are shared between
 * the public calls and the handler messages, and release ends use of the instance.
 */
package com.minotia.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.system.lte.location.GpsPostion;
import com.cyvolio.minotia.system.lte.location.PositionUtil;
import com.cyvolio.minotia.system.lte.location.gathertask.GatherHistoryInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionHistoryMarkerManager {
    protected static final String TAG = "MarkerManager";
    private BaiduMap baiduMap;
    /**
     * Overlays now on the map, keyed by getMarkerName; putMarker2BaiduMap and
     * locateAndRemoveMarkers keep it in step with the map.
     */
    public Map<String, Overlay> mOverlayMap;
    public List<GatherHistoryInfo> mAllLocations = new ArrayList<GatherHistoryInfo>();
    /**
     * Queue of locations not yet drawn; handleMarker empties it from the front.
     */
    private List<GatherHistoryInfo> mTempLocations = new ArrayList<GatherHistoryInfo>();
    /**
     * Locations already drawn, appended as they leave the queue and dropped by
     * locateAndRemoveMarkers.
     */
    private List<GatherHistoryInfo> mlocatedLocations = new ArrayList<GatherHistoryInfo>();
    /**
     * This list and the next hold pending additions and removals, which only
     * locateAndRemoveMarkers applies.
     */
    private List<GatherHistoryInfo> mAddedLocations = new ArrayList<GatherHistoryInfo>();
    private List<GatherHistoryInfo> mRemovedLocations = new ArrayList<GatherHistoryInfo>();
    private Context context;
    private boolean isZoomLevelAjusted;
    protected static final int MSG_REFRESH_MARKERS = 0;
    private static final int MSG_UPDATE_MARKERS = 1;
    private static final int MSG_RESTART_SCEDULE = 2;
    private Handler mainHandler;
    private BitmapDescriptor descriptor;
    private boolean isMyLocationFirstChanged;
    private boolean needLocate = false;
    private boolean needReLocate = false;
    /**
     * Epoch milliseconds of the last full relayout, set in locateMarkers while needLocate is still
     * true.
     */
    public long lastMapStatusChangeTime = 0;

    public CollectionHistoryMarkerManager(BaiduMap baiduMap, Context context) {
        this.context = context.getApplicationContext();
        // Handler(Callback) binds to the Looper of the constructing thread, so the constructor
        // must run on a thread that has one, and every message below runs there.
        mainHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH_MARKERS:
                        Log.d(TAG, "MSG_REFRESH_MARKERS");
                        refreshMarkersByLocationStatusChange();
                        break;
                    case MSG_UPDATE_MARKERS:
                        Log.d(TAG, "MSG_UPDATE_MARKERS");
                        updateMarkersByOnlineStatusChange();
                        break;
                    case MSG_RESTART_SCEDULE:
                        Log.d(TAG, "MSG_UPDATE_MARKERS");
                        // Draws whatever is queued, then polls again every 4000 ms while the queue
                        // is non-empty; the hasMessages check keeps at most one poll pending.
                        handleMarker();
                        int size = getTmpLocationSize();
                        if (size > 0) {
                            if (!mainHandler.hasMessages(MSG_RESTART_SCEDULE)) {
                                mainHandler.sendEmptyMessageDelayed(
                                        MSG_RESTART_SCEDULE, 4000);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        this.baiduMap = baiduMap;
        mOverlayMap = new HashMap<String, Overlay>();

    }

    public void updateMarkersByCollectionListBean(ArrayList<GatherHistoryInfo> locations) {
        // A null list is ignored and leaves the current markers; an empty list clears them at the
        // next refresh, through hasNoLocations.
        if (locations == null) return;
        mTempLocations.clear();
        mTempLocations.addAll(locations);
        needLocate = true;
        mAllLocations.clear();
        mAllLocations.addAll(locations);
        if (needLocate) {
            mlocatedLocations.clear();
        }
        // Several updates made before the message runs collapse into one refresh, which draws the
        // latest list because each call replaces both lists.
        if (!mainHandler.hasMessages(MSG_REFRESH_MARKERS)) {
            mainHandler.sendEmptyMessage(MSG_REFRESH_MARKERS);
        }
    }

    private void refreshMarkersByLocationStatusChange() {
        // The fit to all locations happens once per instance, on the first refresh or status
        // update.
        if (!isZoomLevelAjusted) {
            isZoomLevelAjusted = true;
            ajustZoomLevel();
        }

        if (hasNoLocations()) {
            clearMarkers();
            return;
        }

        // Both the map and the index are wiped so no stale overlay survives; needLocate is reset
        // only after locateMarkers, which reads it to record lastMapStatusChangeTime.
        if (needLocate) {
            clearMarkers();
            mOverlayMap.clear();
            locateMarkers();
            needLocate = false;
        }

        if (needReLocate) {
            locateAndRemoveMarkers();
            needReLocate = false;
        }
    }

    private void updateMarkersByOnlineStatusChange() {
        if (!isZoomLevelAjusted) {
            isZoomLevelAjusted = true;
            ajustZoomLevel();
        }

    }

    @SuppressLint("InflateParams")
    private void addDescripterFromTextView(GatherHistoryInfo location) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View markerView = mInflater.inflate(ResouceUtils.getLayoutId("map_defense_marker"), null);
        TextView textView = (TextView) markerView.findViewById(ResouceUtils.getId("marker_view"));
        // Shows at most the last two characters: a name "ABCD" becomes "CD", while a name of
        // length 0 or 1 is shown whole.
        String realName = String.valueOf(getMarkerName(location));
        if (realName != null && realName.length() > 1) {
            textView.setText(realName.substring(realName.length() - 2));
        } else {
            textView.setText(realName);
        }
        textView.setBackgroundResource(ResouceUtils.getDrawableId("defense_map_completed"));
        // The descriptor field is overwritten on each call and read back by initMarkerOption right
        // after.
        descriptor = BitmapDescriptorFactory.fromView(markerView);
    }

    private void putMarker2BaiduMap(GatherHistoryInfo location) {
        Log.d(TAG, "addMarker " + location);
        if (baiduMap == null) return;
        // Any overlay stored under this location's name is removed from both the map and the index
        // first, so one name never maps to two overlays.
        if (mOverlayMap != null && !mOverlayMap.isEmpty()) {
            Overlay overlay = mOverlayMap.get(getMarkerName(location));
            if (overlay != null) {
                overlay.remove();
            }
            mOverlayMap.remove(getMarkerName(location));
        }
        MarkerOptions markerOption = initMarkerOption(location);
        Overlay overlay = baiduMap.addOverlay(markerOption);
        mOverlayMap.put(getMarkerName(location), overlay);
    }

    private MarkerOptions initMarkerOption(GatherHistoryInfo location) {

        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the point, and the location's
        // bundle is attached as the marker's extra info.
        MarkerOptions options = new MarkerOptions()
                .position(getLatLng(location))
                .anchor(0.5f, 1.0f)
                .extraInfo(location.bundle());

        // Must run before icon(descriptor), because this call is what sets descriptor for this
        // location.
        addDescripterFromTextView(location);

        options.icon(descriptor)
                .zIndex(0);
        return options;
    }

    private String getMarkerName(GatherHistoryInfo location) {
        if (location == null) {
            return "";
        }
        String markerName = "";

        return markerName;
    }

    private void ajustZoomLevel() {
        Log.d(TAG, "ajustZoomLevel");
        // Builds bounds from every location in mAllLocations after coordinate conversion and
        // animates the map to show them all; with no locations or no map it does nothing.
        if (!hasNoLocations() && baiduMap != null) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (GatherHistoryInfo location : mAllLocations) {
                bounds.include(getLatLng(location));
            }
            //设置地图中心点以及地图级别
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        } else {
            return;
        }

    }

    public void clearMarkers() {
        if (baiduMap != null) {
            // Only the map's overlays go; mOverlayMap keeps its entries, which is why the full
            // relayout in the refresh clears it as well.
            baiduMap.clear();
        }
    }

    private boolean hasNoLocations() {
        return (mAllLocations == null || mAllLocations.isEmpty());
    }

    public void locationChanged() {
        // Fits the zoom on the first own-location change only. This flag is separate from
        // isZoomLevelAjusted, so the fit can run once from each path.
        if (!isMyLocationFirstChanged) {
            isMyLocationFirstChanged = true;
            ajustZoomLevel();
        }
    }

    public void locateAndRemoveMarkers() {
        // Removed locations lose their overlay and leave the drawn list, matched by equals; then
        // the added ones are drawn, and then the queue is drained.
        if (mRemovedLocations != null && mRemovedLocations.size() > 0) {
            for (GatherHistoryInfo location : mRemovedLocations) {
                Overlay overlay = mOverlayMap.get(getMarkerName(location));
                if (overlay != null) {
                    overlay.remove();
                }
                mOverlayMap.remove(getMarkerName(location));
                if (mlocatedLocations.contains(location)) {
                    mlocatedLocations.remove(location);
                }
            }

            mRemovedLocations.clear();
        }
        if (mAddedLocations != null && mAddedLocations.size() > 0) {
            for (GatherHistoryInfo location : mAddedLocations) {
                putMarker2BaiduMap(location);
                mlocatedLocations.add(location);
            }
            mAddedLocations.clear();
        }
        locateMarkers();
    }

    public void locateMarkers() {
        handleMarker();
        // Any pending poll is dropped, and a new one is scheduled only if entries remain queued
        // after handleMarker.
        mainHandler.removeMessages(MSG_RESTART_SCEDULE);
        if (!mainHandler.hasMessages(MSG_RESTART_SCEDULE)) {
            int size = getTmpLocationSize();
            if (size > 0) {
                mainHandler.sendEmptyMessageDelayed(MSG_RESTART_SCEDULE, 4000);
            }
        }
        if (needLocate) {
            lastMapStatusChangeTime = new Date().getTime();
        }
    }

    private int getTmpLocationSize() {
        return mTempLocations != null ? mTempLocations.size() : 0;
    }

    private void handleMarker() {
        int size = getTmpLocationSize();
        if (size > 0) {
            // size is fixed before the loop and each pass takes index 0, so all entries are drawn
            // in list order: three queued items give three passes, each reading the current head.
            for (int i = 0; i < size; i++) {
                putMarker2BaiduMap(mTempLocations.get(0));
                mlocatedLocations.add(mTempLocations.get(0));
                mTempLocations.remove(0);
            }
        }
    }

    /**
     * 将采集记录的GCJ-02坐标转换为百度BD-09坐标
     */
    public LatLng getLatLng(GatherHistoryInfo location) {
        // Takes the signed degrees from getLatitude and getLongitude, so the type flags are
        // applied before the GCJ-02 to BD-09 conversion.
        GpsPostion position = PositionUtil.gcj02_To_Bd09(getLatitude(location),
                getLongitude(location));
        return new LatLng(position.getWgLat(), position.getWgLon());
    }

    public double getLatitude(GatherHistoryInfo location) {
        // Double.parseDouble throws NumberFormatException on text that is not a number.
        // latitudetype "0" negates the value and anything else keeps it, so "30.5" with type "0"
        // gives -30.5.
        double degreeOfLatitude = Double.parseDouble(location.latitude);
        if ("0".equals(location.latitudetype))
            return -degreeOfLatitude;
        return degreeOfLatitude;
    }

    public double getLongitude(GatherHistoryInfo location) {
        // The rule is the reverse of latitude: longitudetype "0" keeps the value and anything
        // else, including null, negates it, so "120.1" with type "1" gives -120.1.
        double degreeOfLongitude = Double.parseDouble(location.longitude);
        if ("0".equals(location.longitudetype))
            return degreeOfLongitude;
        return -degreeOfLongitude;
    }

    /**
     * Recycles the icon, clears the map, and nulls the map, the lists and the index. Afterwards
     * updateMarkersByCollectionListBean would throw NullPointerException, so the instance cannot
     * be reused.
     */
    public void release() {
        if (descriptor != null) {
            descriptor.recycle();
            descriptor = null;
        }
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mAllLocations != null) {
            mAllLocations.clear();
            mAllLocations = null;
        }
        if (mTempLocations != null) {
            mTempLocations.clear();
            mTempLocations = null;
        }
        if (mAddedLocations != null) {
            mAddedLocations.clear();
            mAddedLocations = null;
        }
        if (mRemovedLocations != null) {
            mRemovedLocations.clear();
            mRemovedLocations = null;
        }
        if (mlocatedLocations != null) {
            mlocatedLocations.clear();
            mlocatedLocations = null;
        }
        if (mOverlayMap != null) {
            mOverlayMap.clear();
            mOverlayMap = null;
        }
    }

}
