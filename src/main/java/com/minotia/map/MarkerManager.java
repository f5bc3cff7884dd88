/*
 * Keeps Baidu map overlays in step with a list of UE locations, their members' online status and
 * the current speaker. Callers push data through the three public update methods. Location and
 * online updates are queued to a Handler on the thread that built the manager, while speaker
 * changes are applied at once on the caller's thread. Location updates are compared with the
 * previous list to build removed, added and pending lists, and pending points are drawn in batches
 * of up to 40, one batch every 4 seconds. Each overlay is tracked by display name so it can be
 * swapped when its status or speaking state changes, and release() must be the last call.
 */
package com.minotia.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.minotia.map.vo.UeLocation;
import com.cyvolio.common.GotaContactInfo;
import com.cyvolio.common.MapUtil;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.dataprovider.GotaContactsHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图管理器，管理地图上的所有点
 */
public class MarkerManager {
	protected static final String TAG = "MarkerManager";
	protected static final int MSG_REFRESH_MARKERS = 0;
	private static final int MSG_UPDATE_MARKERS = 1;
	private static final int MSG_RESTART_SCEDULE = 2;
	/**
	 * Draw order: the speaker's marker (10) sits above online markers (5), which sit above offline
	 * ones (0).
	 */
	private static final int ZINDEX_ONLINE = 5;
	private static final int ZINDEX_OFFLINE = 0;
	private static final int ZINDEX_SPEAKER = 10;
	/**
	 * Icon built by addDescripterFromTextView; it is overwritten on each call and read straight
	 * afterwards by initMarkerOption, so the two calls must stay paired.
	 */
	private BitmapDescriptor descriptor;
	private BitmapDescriptor bdOnline;
	private BitmapDescriptor bdOffline;
	/**
	 * Frames cycled by the speaker's animated marker.
	 */
	private ArrayList<BitmapDescriptor> bdSpeakList;

	/**
	 * Latest full list from the caller; replaced as a whole on every location update.
	 */
	public List<UeLocation> mAllLocations = new ArrayList<UeLocation>();
	/**
	 * Points still to be drawn, taken from the head by handleMarker at most 40 per pass.
	 */
	private List<UeLocation> mTempLocations = new ArrayList<UeLocation>();
	/**
	 * Points already handled, including the user's own point, which gets no marker; online-status
	 * redraws walk only this list.
	 */
	private List<UeLocation> mlocatedLocations = new ArrayList<UeLocation>();
	/**
	 * Added and removed points from the last comparison; locateAndRemoveMarkers uses them and then
	 * clears them.
	 */
	private List<UeLocation> mAddedLocations = new ArrayList<UeLocation>();
	private List<UeLocation> mRemovedLocations = new ArrayList<UeLocation>();
	/**
	 * Last status seen per cimsi, so a marker is redrawn only when its member's status differs
	 * from this value.
	 */
	private Map<String, Integer> mLocationStatusMap;
	/**
	 * Overlays keyed by getMarkerName; the speaker's text label is stored under "key_" followed by
	 * that name.
	 */
	public Map<String, Overlay> mOverlayMap;
	private Map<String, PubDefine.MemberInfo> memberInfoMap;

	private BaiduMap baiduMap;
	private Context context;// ApplicationContext
	private String speaker;
	private boolean isSelfSpeak;

	private GotaSettingsHelper settingsHelper;
	private GotaContactsHelper mContactsHelper;
	/**
	 * Set when the previous list was empty: the next refresh wipes the map and draws every point
	 * afresh.
	 */
	private boolean needLocate = false;
	/**
	 * Set when the comparison found any change: the next refresh redraws only the changed points.
	 */
	private boolean needReLocate = false;
	/**
	 * Time in milliseconds of the last full reload, set by locateMarkers.
	 */
	public long lastMapStatusChangeTime = 0;
	private boolean isMyLocationFirstChanged;
	/**
	 * Ensures the automatic fit-to-points zoom runs only for the first refresh of any kind.
	 */
	private boolean isZoomLevelAjusted;

	/**
	 * Keeps the application context rather than the given one. Icons are loaded once here and
	 * freed in release().
	 */
	public MarkerManager(BaiduMap mapView, Context context) {
		this.context = context.getApplicationContext();
		this.baiduMap = mapView;
		settingsHelper = new GotaSettingsHelper(this.context);
		mContactsHelper = new GotaContactsHelper(this.context);
		memberInfoMap = new HashMap<String, PubDefine.MemberInfo>();
		mLocationStatusMap = new HashMap<String, Integer>();
		mOverlayMap = new HashMap<String, Overlay>();
		// 添加图片
		bdOnline = BitmapDescriptorFactory.fromResource(ResouceUtils
				.getDrawableId("map_online"));
		bdOffline = BitmapDescriptorFactory.fromResource(ResouceUtils
				.getDrawableId("map_offline"));
		bdSpeakList = new ArrayList<BitmapDescriptor>(5);
		bdSpeakList.add(BitmapDescriptorFactory
				.fromResource(ResouceUtils.getDrawableId("map_speak_01")));
		bdSpeakList.add(BitmapDescriptorFactory
				.fromResource(ResouceUtils.getDrawableId("map_speak_02")));
		bdSpeakList.add(BitmapDescriptorFactory
				.fromResource(ResouceUtils.getDrawableId("map_speak_03")));
		bdSpeakList.add(BitmapDescriptorFactory
				.fromResource(ResouceUtils.getDrawableId("map_speak_04")));
		bdSpeakList.add(BitmapDescriptorFactory
				.fromResource(ResouceUtils.getDrawableId("map_speak_05")));
	}

	/**
	 * 由调用者调用，更新点位信息
	 * 
	 * @param locationList
	 */
	public void updateMarkersByUeLocation(
			List<UeLocation> locationList) {
		// The loop below removes matched entries from locationList itself, so this untouched copy
		// is what becomes mAllLocations.
		List<UeLocation> newLocationList = new ArrayList<UeLocation>();
		newLocationList.addAll(locationList);
		// With no previous points there is nothing to compare, so every point goes straight to the
		// pending list.
		if (mAllLocations == null || mAllLocations.size() <= 0) {
			mTempLocations.addAll(newLocationList);
			needLocate = true;
		} else {
			// Start by assuming every old point is removed and every new one added, then strike
			// out matches. Example: old [A, B], new [A2, C] with A2 sharing A's cimsi but not
			// equal: pending [A2], removed [A, B], added [C].
			mRemovedLocations.addAll(mAllLocations);
			if (locationList != null && locationList.size() > 0) {
				mAddedLocations.addAll(locationList);
				for (UeLocation mo : mAllLocations) {
					for (int i = 0; i < locationList.size(); i++) {
						UeLocation number = locationList.get(i);
						if (mo.cimsi.equals(number.cimsi)) {
							// Same cimsi but not equal means the point changed and is redrawn; an
							// equal point needs no work, so it is kept off the removed list.
							if (!mo.equals(number))
								mTempLocations.add(number);
							else
								mRemovedLocations.remove(mo);
							// A matched new entry is never an addition; removing it from
							// locationList also shrinks the caller's list.
							mAddedLocations.remove(number);
							locationList.remove(number);
							break;

						}
					}
				}
			}
			if (mTempLocations.size() > 0 || mRemovedLocations.size() > 0
					|| mAddedLocations.size() > 0) {
				needReLocate = true;
			}
		}
		// Stored before the refresh runs, because zoom fitting and speaker lookup read
		// mAllLocations.
		mAllLocations.clear();
		mAllLocations.addAll(newLocationList);
		// A full reload treats every point as not yet drawn.
		if (needLocate) {
			// 重新定位时，认为所有点是未定位点，清空所有定位点
			mlocatedLocations.clear();
		}
		// Several updates before the Handler runs collapse into one refresh.
		if (!mainHandler.hasMessages(MSG_REFRESH_MARKERS)) {
			mainHandler.sendEmptyMessage(MSG_REFRESH_MARKERS);
		}
	}

	/**
	 * 由调用者调用，更新在线信息
	 * 
	 * @param membersInfoList
	 */
	public void updateMarkersByMemberInfo(List<PubDefine.MemberInfo> membersInfoList) {
		// Merged by number; members missing from this list keep their earlier info.
		for (PubDefine.MemberInfo meminfo : membersInfoList) {
			memberInfoMap.put(meminfo.getNumber(), meminfo);
		}
		if (!mainHandler.hasMessages(MSG_UPDATE_MARKERS)) {
			mainHandler.sendEmptyMessage(MSG_UPDATE_MARKERS);
		}
	}

	/**
	 * 由调用者调用，更新呼叫状态
	 * 
	 * @param speaker
	 */
	public void updateSpeaker(String speaker) {
		// Own-speaker flag is recomputed on every call, but markers are redrawn only when the
		// speaker changes; TextUtils.equals treats two nulls as equal.
		isSelfSpeak = isSelf(speaker);
		if (!TextUtils.equals(speaker, this.speaker)) {
			this.speaker = speaker;
			updateMarkersBySpeakStatusChange();
		}
	}

	/**
	 * 用于处理所有消息的Handler
	 */
	private Handler mainHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Handler built without a Looper, so it runs on the Looper of the thread that
			// constructed the manager.
			switch (msg.what) {
			case MSG_REFRESH_MARKERS:
				Log.d(TAG, "MSG_REFRESH_MARKERS");
				refreshMarkersByLocationStatusChange();
				break;
			case MSG_UPDATE_MARKERS:
				Log.d(TAG, "MSG_UPDATE_MARKERS");
				updateMarkersByOnlineStatusChange();
				break;
			// Draws the next batch and re-arms the 4 second timer while points are still pending.
			case MSG_RESTART_SCEDULE:
				Log.d(TAG, "MSG_RESTART_SCEDULE");
				handleMarker();
				int tmpSize = getTmpLocationSize();

				if (tmpSize > 0) {
					if (!mainHandler.hasMessages(MSG_RESTART_SCEDULE))
						mainHandler.sendEmptyMessageDelayed(MSG_RESTART_SCEDULE,
								4000);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 重新刷新所有markers,用于ue点位改变调用
	 * 
	 */
	private void refreshMarkersByLocationStatusChange() {
		// The first refresh zooms the map to fit every point once.
		if (!isZoomLevelAjusted) {
			isZoomLevelAjusted = true;
			ajustZoomLevel();
		}
		// An empty list wipes the map and drops any pending add and remove work.
		if (hasNoLocations()) {
			clearMarkers();
			mRemovedLocations.clear();
			mAddedLocations.clear();
			needReLocate = false;
			return;
		}
		// A full reload runs before any partial update and discards all tracked overlays, because
		// clearMarkers empties the map.
		if (needLocate) {// 重新定位
			clearMarkers();
			mOverlayMap.clear();
			locateMarkers();
			needLocate = false;
		}
		// The partial path removes and adds changed points, then draws pending ones.
		if (needReLocate) {// 部分点进行定位
			locateAndRemoveMarkers();
			needReLocate = false;
		}
	}

	/**
	 * 重新刷新所有markers,用于ue在线状态改变调用
	 */
	private void updateMarkersByOnlineStatusChange() {
		if (!isZoomLevelAjusted) {
			isZoomLevelAjusted = true;
			ajustZoomLevel();
		}
		changeMarkerByOnlineStatusChange();
	}

	/**
	 * 重新刷新所有markers,用于ue呼叫状态改变调用
	 */
	private void updateMarkersBySpeakStatusChange() {
		if (!isZoomLevelAjusted) {
			isZoomLevelAjusted = true;
			ajustZoomLevel();
		}
		changeMarkerBySpeakStatusChange();
	}

	/*
	 * 通过textview创建descriptor
	 */
	@SuppressWarnings("deprecation")
	private void addDescripterFromTextView(UeLocation location) {
		// The marker icon is a rendered view, so the display name and colour are baked into the
		// bitmap.
		View markerView = LayoutInflater.from(context).inflate(
				ResouceUtils.getLayoutId("map_marker"), null);
		TextView markerTv = (TextView) markerView.findViewById(ResouceUtils
				.getId("marker_view"));
		markerTv.setText(getMarkerName(location));
		// Offline points get grey text; online points get the online drawable above the text and
		// dark text.
		if (!isOnline(location.cimsi)) {
			markerTv.setTextColor(getColor(ResouceUtils
					.getColorId("color_8E949A")));
		} else {
			markerTv.setCompoundDrawablesWithIntrinsicBounds(
					null,
					context.getResources().getDrawable(
							ResouceUtils.getDrawableId("map_online")), null,
					null);
			markerTv.setTextColor(getColor(ResouceUtils
					.getColorId("color_082330")));
		}

		// fromView snapshots the view at this moment, so text and colour must be set before this
		// line.
		descriptor = BitmapDescriptorFactory.fromView(markerView);

	}



	/*
	 * 单个ue地图点位重新定位并标记
	 */
	private void putMarker2BaiduMap(UeLocation location) {
		Log.d(TAG, "addMarker " + location);
		if (baiduMap == null)
			return;
		// 删除所有属于该ue的marker
		if (mOverlayMap != null && !mOverlayMap.isEmpty()) {
			// Any older overlay with the same name is removed first, so each name has at most one
			// marker.
			Overlay overlay = mOverlayMap.get(getMarkerName(location));
			if (overlay != null) {
				overlay.remove();
			}
			mOverlayMap.remove(getMarkerName(location));
		}

		MarkerOptions options;
		// The current speaker gets the animated marker plus a name label; everyone else gets the
		// static text icon.
		if (isSpeaker(location.cimsi)) {
			Log.d(TAG, "speaker");
			// 初始化markeroptions
			options = initSpeakMarkerOption(location);
		} else {
			// 初始化markeroptions
			options = initMarkerOption(location);
		}
		Overlay overlay = baiduMap.addOverlay(options);
		mOverlayMap.put(getMarkerName(location), overlay);

	}

	/*
	 * 初始化markex
	 */
	private MarkerOptions initMarkerOption(UeLocation location) {
		MarkerOptions options = new MarkerOptions();
		// Centre anchor places the icon's middle on the coordinate, and the location's bundle
		// rides with the marker.
		options.position(location.getLatLng())
				.anchor(0.5f, 0.5f).extraInfo(location.bundle());
		// 创建图标
		addDescripterFromTextView(location);

		if (!isOnline(location.cimsi)) {// 判断是否在线
			Log.d(TAG, "offline");
			options.icon(descriptor).zIndex(ZINDEX_OFFLINE);
		} else {
			Log.d(TAG, "online");
			options.icon(descriptor).zIndex(ZINDEX_ONLINE);
		}
		return options;
	}
	
	/*
	 * 初始化speak markerex
	 */
	private MarkerOptions initSpeakMarkerOption(UeLocation location) {
		MarkerOptions options = new MarkerOptions();
		options.position(location.getLatLng())
				.anchor(0.5f, 0.5f).extraInfo(location.bundle());
		// 将讲话者位置移到地图中心
		LatLng latLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		// Recentres on the speaker at the current zoom, so speaking never changes the zoom level.
		if (baiduMap.getMapStatus() != null)
			MapUtil.displayPositionInCenter(baiduMap, latLng,
					baiduMap.getMapStatus().zoom);
		// Animated icon cycles the five frames with period 10, drawn above all other markers.
		options.icons(bdSpeakList).period(10).zIndex(ZINDEX_SPEAKER);
		addName2Map(location);
		return options;
	}
	
	/*
	 * 添加名字到map中
	 */
	private void addName2Map(UeLocation location) {
		if (baiduMap == null)
			return;
		if(location == null)return;
		// A label already stored for this name is kept rather than doubled.
		if(mOverlayMap != null&&mOverlayMap.size()>0&&mOverlayMap.containsKey("key_"+getMarkerName(location))){
			return;
		}
		TextOptions options = new TextOptions().position(location.getLatLng())
				.text(getMarkerName(location))
				.fontSize(
						context.getResources().getDimensionPixelOffset(
								ResouceUtils.getDimenId("text_size_14")))
				.bgColor(getColor(ResouceUtils.getColorId("transparent")));
		options.fontColor(getColor(ResouceUtils.getColorId("color_082330")));
		options.zIndex(ZINDEX_SPEAKER);
		Overlay overlay = baiduMap.addOverlay(options);
		mOverlayMap.put("key_"+getMarkerName(location), overlay);
	}

	private String getMarkerName(UeLocation location) {
		// Contact name wins over the name sent with the location, and this value is the overlay
		// key everywhere.
		GotaContactInfo personInfo = mContactsHelper.getPersonByPhoneNumber(location.cimsi);
		if (personInfo != null) {
			return personInfo.getName();
		}
		return location.name;
	}

	// 调整所有mark在合适显示比例下，地图中心点
	private void ajustZoomLevel() {
		Log.d(TAG, "ajustZoomLevel");
		// Fitting needs at least one point and a map.
		if (hasNoLocations() || baiduMap == null)
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (UeLocation l : mAllLocations) {
			builder.include(l.getLatLng());
		}
		// The bounds include every point, so after the animation all of them are on screen.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
				.build()));

	}

	private int getColor(int name) {
		return context.getResources().getColor(name);
	}

	private boolean isSelf(String number) {
		String selfUserNumber = settingsHelper.getMINOTIAUserNumber();
		return TextUtils.equals(selfUserNumber, number);
	}

	private boolean isSpeaker(String number) {
		return TextUtils.equals(speaker, number);
	}

	/**
	 * Caches the status as a side effect, so later online-status passes compare against the status
	 * the marker was drawn with.
	 */
	private boolean isOnline(String number) {
		int status = getMemberinfoStatus(number);
		mLocationStatusMap.put(number, status);
		// Only statuses 1 and 3 count as online; unknown members get -1 and are drawn offline.
		return status == 1 || status == 3;
	}

	private int getMemberinfoStatus(String number) {
		// 如果成员列表信息为空
		PubDefine.MemberInfo memberInfo = memberInfoMap.get(number);
		// A member with no info yet gets -1, which counts as offline.
		if (memberInfo == null) {
			return -1;// 初始化
		}
		return memberInfo.getStatus();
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
	 * The first fix of the user's own location triggers one extra fit of all points.
	 */
	public void locationChanged() {
		if (!isMyLocationFirstChanged) {
			// 当第一次定位完毕后调整地图显示比例
			isMyLocationFirstChanged = true;
			ajustZoomLevel();
		}
	}

	// 重新移除和标记部分地图位置点
	public void locateAndRemoveMarkers() {
		// Old overlays are removed before new ones are added; removing them after would delete a
		// redrawn marker that shares a name.
		if (mRemovedLocations != null && mRemovedLocations.size() > 0) {
			for (UeLocation rl : mRemovedLocations) {
				// 删除所有属于该ue的marker
				Overlay overlay = mOverlayMap.get(getMarkerName(rl));
				if (overlay != null) {
					overlay.remove();
				}
				mOverlayMap.remove(getMarkerName(rl));
				if (mlocatedLocations.contains(rl)) {
					mlocatedLocations.remove(rl);
				}
			}
			mRemovedLocations.clear();
		}
		// Added points are drawn right away rather than batched.
		if (mAddedLocations != null && mAddedLocations.size() > 0) {
			for (UeLocation al : mAddedLocations) {
				// The user's own point is recorded as handled but never drawn.
				if (isSelf(al.cimsi)) {
					mlocatedLocations.add(al);
					continue;
				}
				putMarker2BaiduMap(al);
				mlocatedLocations.add(al);
			}
			mAddedLocations.clear();
		}
		// Changed points from the comparison sit in the pending list and are drawn here.
		locateMarkers();

	}

	// 定位点
	public void locateMarkers() {
		// 先定位40个点
		handleMarker();
		// 4s后定位剩下的点
		mainHandler.removeMessages(MSG_RESTART_SCEDULE);
		// Any pending timer is cancelled first, so the next batch comes 4 seconds after this call.
		if (!mainHandler.hasMessages(MSG_RESTART_SCEDULE)) {
			int tmpSize = getTmpLocationSize();
			if (tmpSize > 0) {
				mainHandler.sendEmptyMessageDelayed(MSG_RESTART_SCEDULE, 4000);
			}
		}
		// needLocate is still true here because refreshMarkersByLocationStatusChange clears it
		// only after this returns.
		if (needLocate) {// 如果是全新加载地图
			lastMapStatusChangeTime = new Date().getTime();
		}
	}

	private int getTmpLocationSize() {
		int size = 0;
		if (mTempLocations != null) {
			size = mTempLocations.size();
		}
		return size;
	}

	// 标记40个点
	private void handleMarker() {
		int size = getTmpLocationSize();
		if (size > 0) {

			// Example: 95 pending points are drawn as 40 now, 40 after 4 seconds and 15 after 8
			// seconds.
			size = size >= 40 ? 40 : size;
			for (int i = 0; i < size; i++) {
				// Always reads index 0 because each pass removes the head, so the list shifts
				// forward.
				if (isSelf(mTempLocations.get(0).cimsi)) {
					mlocatedLocations.add(mTempLocations.get(0));
					mTempLocations.remove(0);
					continue;
				}
				putMarker2BaiduMap(mTempLocations.get(0));
				mlocatedLocations.add(mTempLocations.get(0));
				mTempLocations.remove(0);
			}
		}
	}

	// 根据呼叫状态改变曾经标记的位置信息
	UeLocation sLocation = null;

	public void changeMarkerBySpeakStatusChange() {
		if (mAllLocations == null || mAllLocations.size() == 0)
			return;
		// The old speaker's label is cleared before the new speaker is looked up.
		if (sLocation != null) {
			clearSpeakStatus();
			sLocation = null;
		}
		// Only the first point with the speaker's number is used.
		for (UeLocation location : mAllLocations) {
			if (isSpeaker(location.cimsi)) {
				sLocation = location;
				break;
			}
		}
		// 如果正在呼叫的人不是自己
		if (sLocation != null && !isSelfSpeak) {
			if (sLocation != null) {
				// A speaker still waiting in the batch queue is drawn now and taken out of the
				// queue, so handleMarker will not draw it again.
				if (getTmpLocationSize() > 0 && mTempLocations != null
						&& mTempLocations.contains(sLocation)) {
					mlocatedLocations.add(sLocation);
					mTempLocations.remove(sLocation);
				}

				// Caching status 1 means the next online update redraws the marker only if the
				// member's real status differs.
				mLocationStatusMap.put(sLocation.cimsi, 1);

				// 删除所有属于该ue的marker
				Overlay overlay = mOverlayMap.get(getMarkerName(sLocation));
				if (overlay != null) {
					overlay.remove();
				}
				mOverlayMap.remove(getMarkerName(sLocation));
				// 初始化markeroptions
				MarkerOptions options = initSpeakMarkerOption(sLocation);
				Overlay overlay2 = baiduMap.addOverlay(options);
				if (overlay2 != null) {
					mOverlayMap.put(getMarkerName(sLocation), overlay2);
				}
			}
		} else if (speaker == null || isSelfSpeak) {
			// 清除昵称
			clearSpeakStatus();
		}
	}

	/**
	 * 清除呼叫状态
	 */
	private void clearSpeakStatus() {
		// Finds the single "key_" label added for a speaker and turns that person's marker back
		// into a plain one.
		if (mOverlayMap.isEmpty())
			return;
		String preSpeakMarkerName = null;
		// Only the first matching label is handled, which relies on addName2Map keeping one label
		// per name.
		for (String str : mOverlayMap.keySet()) {
			if (str.contains("key_")) {
				preSpeakMarkerName = str;
				break;
			}
		}
		if (preSpeakMarkerName != null) {
			// Strips the 4 characters of "key_" to get the marker's key, e.g. "key_Li" gives "Li".
			String markerName = preSpeakMarkerName.substring(4);
			Overlay oldOverlay = mOverlayMap.get(preSpeakMarkerName);
			Overlay overlay = mOverlayMap.get(markerName);
			if (oldOverlay != null) {
				oldOverlay.remove();
			}
			if(overlay!=null){
				overlay.remove();
			}
			mOverlayMap.remove(preSpeakMarkerName);
			mOverlayMap.remove(markerName);
			// 初始化markeroptions
			UeLocation ueLocation = null;
			// The location is found by display name because the overlay key holds only that name.
			for (UeLocation location : mAllLocations) {
				if (getMarkerName(location).equals(markerName)) {
					ueLocation = location;
					break;
				}
			}
			if(ueLocation != null){
				PubDefine.MemberInfo info = memberInfoMap.get(ueLocation.cimsi);
				// Forcing status 1 makes initMarkerOption draw this member as online.
				if(info!=null)
					info.setmStatus(1);
				memberInfoMap.put(ueLocation.cimsi, info);
				MarkerOptions options = initMarkerOption(ueLocation);
				Overlay overlay2 = baiduMap.addOverlay(options);
				mOverlayMap.put(getMarkerName(ueLocation), overlay2);
			}
		}
	}

	public void changeMarkerByOnlineStatusChange() {
		if (memberInfoMap == null || memberInfoMap.isEmpty())
			return;
		if (mlocatedLocations == null || mlocatedLocations.size() == 0)
			return;
		// Walks only drawn points, so pending points get their status when they are first drawn.
		for (UeLocation mo : mlocatedLocations) {
			String cimsi = mo.cimsi;
			PubDefine.MemberInfo info = memberInfoMap.get(cimsi);
			if (info == null)
				continue;
			// -1 marks "never seen", so a member with info but no cached status always gets a
			// redraw.
			int curStatus = -1;
			if (mLocationStatusMap != null && !mLocationStatusMap.isEmpty()) {
				if (mLocationStatusMap.get(cimsi) != null) {
					curStatus = mLocationStatusMap.get(cimsi);
				}
			}

			// A redraw happens only on a status change; a speaker who is not the user keeps the
			// animated marker.
			if (curStatus != info.getStatus()) {
				mLocationStatusMap.put(cimsi, info.getStatus());

				if (mo != null) {
					// 初始化markeroptions
					MarkerOptions options = (isSpeaker(cimsi) && !isSelfSpeak)
							? initSpeakMarkerOption(mo) : initMarkerOption(mo);

					// 删除所有属于该ue的marker
					Overlay oldOverlay = mOverlayMap.get(getMarkerName(mo));
					if (oldOverlay != null) {
						oldOverlay.remove();
					}
					mOverlayMap.remove(getMarkerName(mo));
					Overlay overlay = baiduMap.addOverlay(options);
					mOverlayMap.put(getMarkerName(mo), overlay);

				}
			}
		}
	}
	
	/**
	 * Frees every icon and empties and nulls all lists and maps, so no other method may be called
	 * afterwards.
	 */
	public void release() {
		bdOffline.recycle();
		bdOnline.recycle();
		for (BitmapDescriptor mBitmapDescriptor : bdSpeakList) {
			mBitmapDescriptor.recycle();
		}

		if (descriptor != null) {
			descriptor.recycle();
			descriptor = null;
		}

		bdOffline = null;
		bdOnline = null;
		bdSpeakList.clear();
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
		if (memberInfoMap != null) {
			memberInfoMap.clear();
			memberInfoMap = null;
		}
	}
}
