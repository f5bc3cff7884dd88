/*
 * Keeps Baidu map markers in step with a list of DefenseListBean points. A new list is copied into
 * a pending queue and a full list, then a coalesced MSG_REFRESH_MARKERS message on mainHandler
 * clears the map and draws each queued bean as a marker. Each marker is an inflated text view
 * showing the end of the bean's seqNum, with its background and z-order chosen by whether its
 * status is 1. Its Overlay is kept in mOverlayMap by seqNum, so a redraw replaces it rather than
 * adding a duplicate. The camera is fitted once to the bounds of all points, and release() frees
 * the icons and nulls every collection.
 */
package com.minotia.map;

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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.cyvolio.bean.DefenseListBean;
import com.cyvolio.common.utils.ResouceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionMarkerManager {

    protected static final String TAG = "MarkerManager";
    protected static final int MSG_REFRESH_MARKERS = 0;
    private static final int MSG_UPDATE_MARKERS = 1;
    private static final int MSG_RESTART_SCEDULE = 2;

    private Context context;
    private BaiduMap baiduMap;
    private BitmapDescriptor bdOnline;
    private BitmapDescriptor bdOffline;
    private BitmapDescriptor descriptor;


    /**
     * Latest full list from updateMarkersByCollectionListBean; it supplies the camera bounds and
     * decides whether the map should simply be emptied.
     */
    public List<DefenseListBean> mAllLocations = new ArrayList<DefenseListBean>();
    /**
     * Queue of beans still to be drawn; handleMarker takes from its head until it is empty.
     */
    private List<DefenseListBean> mTempLocations = new ArrayList<DefenseListBean>();
    /**
     * Beans already drawn as markers, in the order they were placed.
     */
    private List<DefenseListBean> mlocatedLocations = new ArrayList<DefenseListBean>();
    /**
     * Pending additions and removals that locateAndRemoveMarkers applies and then clears.
     */
    private List<DefenseListBean> mAddedLocations = new ArrayList<DefenseListBean>();
    private List<DefenseListBean> mRemovedLocations = new ArrayList<DefenseListBean>();
    private boolean isZoomLevelAjusted;
    private boolean isMyLocationFirstChanged;
    private boolean needLocate = false;
    private boolean needReLocate = false;
    /**
     * Last status seen per bean name, written as a side effect of isCollected.
     */
    private Map<String, Integer> mLocationStatusMap;
    /**
     * Marker overlays keyed by seqNum, so at most one overlay per seqNum is tracked here.
     */
    public Map<Integer, Overlay> mOverlayMap;
    /**
     * Milliseconds since the epoch of the last full redraw, set in locateMarkers.
     */
    public long lastMapStatusChangeTime = 0;

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that
     * constructs this manager; every marker change below goes through it.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {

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
                case MSG_RESTART_SCEDULE: {
                    Log.d(TAG, "MSG_UPDATE_MARKERS");
                    handleMarker();
                    int size = getTmpLocationSize();
                    // Keeps draining in 4-second steps while beans remain queued; the hasMessages
                    // check stops a second timer from being stacked.
                    if (size > 0 && !mainHandler.hasMessages(MSG_RESTART_SCEDULE)) {
                        mainHandler.sendEmptyMessageDelayed(MSG_RESTART_SCEDULE, 4000L);
                    }
                }
                break;
            }
            return false;
        }
    });

    public CollectionMarkerManager(BaiduMap baiduMap, Context context) {
        this.context = context.getApplicationContext();
        this.baiduMap = baiduMap;
        mLocationStatusMap = new HashMap<String, Integer>();
        mOverlayMap = new HashMap<Integer, Overlay>();

        bdOnline = BitmapDescriptorFactory.
                fromResource(ResouceUtils.getDrawableId("defense_map_completed"));
        bdOffline = BitmapDescriptorFactory.
                fromResource(ResouceUtils.getDrawableId("defense_map_uncompleted"));
    }

    /**
     * A null list is ignored and leaves the current markers. Otherwise the list replaces both the
     * queue and the full list, and needLocate forces a full redraw, so mlocatedLocations starts
     * empty again.
     */
    public void updateMarkersByCollectionListBean(List<DefenseListBean> StatusCollectionList) {

        if (StatusCollectionList == null) {
            return;
        }

        mTempLocations.clear();
        mTempLocations.addAll(StatusCollectionList);
        needLocate = true;

        mAllLocations.clear();
        mAllLocations.addAll(StatusCollectionList);

        if (needLocate) {
            mlocatedLocations.clear();
        }

        // Several updates before the handler runs collapse into one refresh, which then draws the
        // latest list.
        if (!mainHandler.hasMessages(MSG_REFRESH_MARKERS)) {
            mainHandler.sendEmptyMessage(MSG_REFRESH_MARKERS);
        }
    }


    /**
     * The zoom is fitted only on the first refresh, and an empty list just wipes the map. On a
     * full redraw the map and mOverlayMap are cleared before locateMarkers. needLocate is reset
     * only afterwards, so locateMarkers still sees it set and records the redraw time.
     */
    private void refreshMarkersByLocationStatusChange() {

        if (!isZoomLevelAjusted) {
            isZoomLevelAjusted = true;
            ajustZoomLevel();
        }

        if (hasNoLocations()) {
            clearMarkers();
            return;
        }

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
        changeMarkerByOnlineStatusChange();
    }

    /**
     * Inflates the marker layout and shows the last two characters of the seqNum, e.g. 123 gives
     * "23" and 7 gives "7". The rendered view becomes the shared descriptor field, which each call
     * overwrites, so it must be read right after this returns.
     */
    private void addDescripterFromTextView(DefenseListBean bean) {

        View overlyView = LayoutInflater.from(context).
                inflate(ResouceUtils.getLayoutId("map_defense_marker"), null);
        TextView textview = (TextView) overlyView.findViewById(ResouceUtils.getId("marker_view"));

        String markerName = String.valueOf(getMarkerName(bean));
        if (markerName.length() > 1) {
            textview.setText(markerName.substring(markerName.length() - 2));
        } else {
            textview.setText(markerName);
        }

        if (isCollected(bean.name, bean.status)) {
            textview.setBackgroundResource(ResouceUtils.getDrawableId("defense_map_completed"));
        } else {
            textview.setBackgroundResource(ResouceUtils.getDrawableId("defense_map_uncompleted"));
        }

        descriptor = BitmapDescriptorFactory.fromView(overlyView);
    }


    /**
     * Does nothing without a map. Any overlay already stored for this seqNum is removed from the
     * map first, so redrawing a bean replaces its marker instead of stacking a second one.
     */
    private void putMarker2BaiduMap(DefenseListBean bean) {
        Log.d(TAG, "addMarker " + bean);
        if (baiduMap == null) {
            return;
        }

        if (mOverlayMap != null && !mOverlayMap.isEmpty()) {
            Overlay removeOver = mOverlayMap.get(getMarkerName(bean));
            if (removeOver != null) {
                removeOver.remove();
            }
            mOverlayMap.remove(getMarkerName(bean));

        }
        MarkerOptions markerOptions = initMarkerOption(bean);
        Overlay overlay = baiduMap.addOverlay(markerOptions);
        mOverlayMap.put(getMarkerName(bean), overlay);
    }

    /**
     * The anchor (0.5, 1.0) puts the bottom centre of the icon on the bean's position. Collected
     * beans (status 1) get zIndex 1 so they draw above uncollected ones at zIndex 0; in both cases
     * the icon comes from addDescripterFromTextView.
     */
    private MarkerOptions initMarkerOption(DefenseListBean bean) {
        MarkerOptions markerOptions = new MarkerOptions().
                position(bean.getLatLng()).
                anchor(0.5f, 1.0f).
                extraInfo(bean.bundle());
        addDescripterFromTextView(bean);

        if (!isCollected(bean.name, bean.status)) {
            Log.d(TAG, "offline");
            markerOptions.icon(descriptor).zIndex(0);
        } else {
            Log.d(TAG, "online");
            markerOptions.icon(descriptor).zIndex(1);
        }
        return markerOptions;
    }

    /**
     * The seqNum is the marker key; a null bean maps to key 0.
     */
    private int getMarkerName(DefenseListBean bean) {
        if (bean == null) {
            return 0;
        }
        return bean.seqNum;
    }

    /**
     * Builds bounds covering every point in mAllLocations and animates the camera to fit them; it
     * is skipped when there are no points or no map.
     */
    private void ajustZoomLevel() {
        Log.d(TAG, "ajustZoomLevel");
        if (hasNoLocations() || baiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DefenseListBean bean : mAllLocations) {
            builder.include(bean.getLatLng());
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(update);
    }


    /**
     * Records the status under the bean name in mLocationStatusMap on every call, then reports
     * true only for status 1.
     */
    private boolean isCollected(String id, int status) {
        mLocationStatusMap.put(id, status);
        return (status == 1) ? true : false;
    }

    public void clearMarkers() {
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }

    private boolean hasNoLocations() {
        return mAllLocations == null || mAllLocations.isEmpty();
    }

    /**
     * Fits the camera only on the first own-location change.
     */
    public void locationChanged() {
        if (!isMyLocationFirstChanged) {
            isMyLocationFirstChanged = true;
            ajustZoomLevel();
        }
    }

    /**
     * Removed beans lose their overlay, their tracking entry and their place in mlocatedLocations,
     * while added beans are drawn and tracked. Both lists are emptied, and then locateMarkers
     * draws whatever is still queued.
     */
    public void locateAndRemoveMarkers() {
        if (mRemovedLocations != null && mRemovedLocations.size() > 0) {
            for (DefenseListBean removed : mRemovedLocations) {

                Overlay overlay = mOverlayMap.get(getMarkerName(removed));
                if (overlay != null) {
                    overlay.remove();
                }

                mOverlayMap.remove(getMarkerName(removed));
                if (mlocatedLocations.contains(removed)) {
                    mlocatedLocations.remove(removed);
                }
            }
            mRemovedLocations.clear();
        }

        if (mAddedLocations != null && mAddedLocations.size() > 0) {
            for (DefenseListBean added : mAddedLocations) {
                putMarker2BaiduMap(added);
                mlocatedLocations.add(added);
            }
            mAddedLocations.clear();
        }
        locateMarkers();
    }

    /**
     * Draws all queued beans at once, then cancels any pending drain timer and restarts it only if
     * beans remain queued.
     */
    public void locateMarkers() {
        handleMarker();
        mainHandler.removeMessages(MSG_RESTART_SCEDULE);
        if (!mainHandler.hasMessages(MSG_RESTART_SCEDULE) && getTmpLocationSize() > 0) {
            mainHandler.sendEmptyMessageDelayed(MSG_RESTART_SCEDULE, 4000L);
        }

        if (needLocate) {
            lastMapStatusChangeTime = new java.util.Date().getTime();
        }
    }

    /**
     * Returns 0 once release has nulled the queue.
     */
    private int getTmpLocationSize() {
        int size = 0;
        if (mTempLocations != null) {
            size = mTempLocations.size();
        }
        return size;
    }

    /**
     * The size is read once and the head is taken on each pass, since remove(0) shifts the rest
     * forward; e.g. a queue of 3 is drawn in order and ends empty.
     */
    private void handleMarker() {
        int size = getTmpLocationSize();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                putMarker2BaiduMap(mTempLocations.get(0));
                mlocatedLocations.add(mTempLocations.get(0));
                mTempLocations.remove(0);
            }
        }
    }


    public void changeMarkerByOnlineStatusChange() {
        // Returns at once when nothing has been drawn yet.
        if (mlocatedLocations == null || mlocatedLocations.size() == 0) {
            return;
        }
        for (DefenseListBean bean : mlocatedLocations) {
            String id = bean.name;
            if (mLocationStatusMap != null && !mLocationStatusMap.isEmpty()) {
                if (mLocationStatusMap.get(id) != null) {
                    int storedStatus = mLocationStatusMap.get(id);
                }
            }
        }
    }

    /**
     * Recycles the two status bitmaps and the last view descriptor, clears all overlays, and nulls
     * the map and every collection, so this must be the last call on the manager.
     */
    public void release() {
        bdOffline.recycle();
        bdOnline.recycle();

        if (descriptor != null) {
            descriptor.recycle();
            descriptor = null;
        }

        bdOffline = null;
        bdOnline = null;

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
        if (mLocationStatusMap != null) {
            mLocationStatusMap.clear();
            mLocationStatusMap = null;
        }
        if (mOverlayMap != null) {
            mOverlayMap.clear();
            mOverlayMap = null;
        }
    }
}
