/*
 * Shows the hotel list screen: a paged hotel list fetched from the server, filtered by keyword, by
 * one of seven type tabs and by the login's area code, with a stay-date range that is passed on
 * when a hotel is opened. Paging state lives in pages, totalPage and isLoad. Search, tab
 * selection, date change and pull-down refresh reset pages to 1 before calling getHotelList.
 * Pull-up load reuses the page number that showFooterView advanced after the previous success. The
 * consult button chains IM registration (when needed), RongIM connection and a customer-service
 * chat, with one loading dialog open across the chain.
 */
package com.cynomex.xylx.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.DateUtil;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.adapter.HotelAdapter;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.bean.HotelData;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.calendarPicker.CalendarPickerView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.HotelModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @ClassName HotelActivity
 * @Description 酒店列表
 */
public class HotelActivity extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener{
	
	private TextView tv_address,tv_hotelType1,tv_hotelType2,tv_hotelType3,tv_hotelType4,tv_hotelType5,tv_hotelType6,tv_hotelType7,tv_live,tv_leave,tv_rightView;
	private AbPullToRefreshView pull_refresh_scrollview;
	private LTListView listView;
	private HotelAdapter lineAdapter;
	private ArrayList<HotelData> hotelList = new ArrayList<HotelData>();
	private View footerView,cursor;
	/**
	 * Tabs in screen order; the index matches the argument of setCursorLoc and is used by
	 * cursorAnim to sum the widths of the tabs to the left.
	 */
	private TextView[] textViewArgs;
	private EditText et_keyword;
	private ImageView iv_search;
	/**
	 * startDate/endDate are yyyy-MM-dd strings handed to the calendar and the room screen.
	 * hotelType is "1" to "7", or "" after a keyword search. lastKeyWord is used to skip repeated
	 * searches.
	 */
	private String startDate,endDate,hotelType,lastKeyWord;
	/**
	 * pages is the next page to request, not the one shown: after page 1 of 3 loads,
	 * showFooterView makes it 2.
	 */
	private int totalPage = 1,pages = 1,pageSize = 10; // 分页
	/**
	 * Passed to the request callback for the next request only; getHotelList clears it right after
	 * dispatch, and search or tab selection set it true again.
	 */
	private boolean isLoad = true;
	private CalendarPickerView calendarPickerView;
	private float cursorX = 0;
	/**
	 * Serves both as the one-day gap between the default check-in and check-out, and as the
	 * per-tab spacing term in cursorAnim.
	 */
	private static final int offset = 1;//游标与指针之间的距离
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_hotel);
		setTitleContent(R.string.str_hotel_list);
		tv_rightView = (TextView) findViewById(R.id.tv_rightView);
		tv_rightView.setText("立即咨询");
		tv_rightView.setVisibility(View.VISIBLE);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_hotelType1 = (TextView) findViewById(R.id.tv_hotelType1);
		tv_hotelType2 = (TextView) findViewById(R.id.tv_hotelType2);
		tv_hotelType3 = (TextView) findViewById(R.id.tv_hotelType3);
		tv_hotelType4 = (TextView) findViewById(R.id.tv_hotelType4);
		tv_hotelType5 = (TextView) findViewById(R.id.tv_hotelType5);
		tv_hotelType6 = (TextView) findViewById(R.id.tv_hotelType6);
		tv_hotelType7 = (TextView) findViewById(R.id.tv_hotelType7);
		cursor = (View) findViewById(R.id.cursor);
		
		tv_hotelType1.setOnClickListener(this);
		tv_hotelType2.setOnClickListener(this);
		tv_hotelType3.setOnClickListener(this);
		tv_hotelType4.setOnClickListener(this);
		tv_hotelType5.setOnClickListener(this);
		tv_hotelType6.setOnClickListener(this);
		tv_hotelType7.setOnClickListener(this);
		textViewArgs = new TextView[] { tv_hotelType1, tv_hotelType2,
				tv_hotelType3, tv_hotelType4, tv_hotelType5, tv_hotelType6, tv_hotelType7 };
		
		cursor = (View) findViewById(R.id.cursor);
		tv_live = (TextView) findViewById(R.id.tv_live);
		tv_leave = (TextView) findViewById(R.id.tv_leave);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		
		tv_address.setText(LtAppliction.getInstance().getLocationAddress());
		tv_rightView.setOnClickListener(this);
		// Default stay runs from today to one day later.
		startDate = DateUtil.getStringByFormat(new Date(),"yyyy-MM-dd");
		endDate = DateUtil.getStringByOffset(startDate, "yyyy-MM-dd", Calendar.DATE, offset);
		
		// The labels use MM-dd, computed separately from the yyyy-MM-dd fields; after a calendar
		// pick they switch to "住: " plus the full picked date.
		String live = DateUtil.getStringByFormat(new Date(),"MM-dd");
		tv_live.setText( "住"+live);
		String leave = DateUtil.getStringByOffset(live, "MM-dd", Calendar.DATE, offset);
		tv_leave.setText("离"+leave);
		
		tv_live.setOnClickListener(this);
		tv_leave.setOnClickListener(this);
		
		pull_refresh_scrollview = (AbPullToRefreshView) findViewById(R.id.pull_refresh_scrollview);
		listView = (LTListView) findViewById(R.id.listView);
		// Inflated without a parent; it is attached under the list only once the last page is
		// reached.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_lsit, null);
		lineAdapter = new HotelAdapter(this, hotelList,R.layout.item_hotel);
		listView.setAdapter(lineAdapter);
		pull_refresh_scrollview.setOnFooterLoadListener(this);
		pull_refresh_scrollview.setOnHeaderRefreshListener(this);
		// 设置HeaderView进度条样式
		pull_refresh_scrollview.getHeaderView()
				.setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
	    pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The hotel and the current date range go to the room screen together.
				HotelData hotelData = (HotelData) parent.getItemAtPosition(position);
				Intent intent = new Intent(HotelActivity.this,HotelRoomActivity.class)
						.putExtra("hotelData", hotelData);
				intent.putExtra("startDate",startDate);
				intent.putExtra("endDate",endDate);
				startActivity(intent);
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard(HotelActivity.this,v);
				String keyword = et_keyword.getText().toString();
				// A search is skipped when both keywords are empty or they are the same non-empty
				// text. Clearing a previous keyword still fetches, which reloads the list without
				// a keyword.
				if(TextUtils.isEmpty(lastKeyWord) && TextUtils.isEmpty(keyword)){ // 关键值都为空
					return;
				}
				if(!TextUtils.isEmpty(lastKeyWord) && !TextUtils.isEmpty(keyword) && lastKeyWord.equals(keyword)){ // 关键值相同
					return;
				}
				lastKeyWord = keyword;
				isLoad = true;
				pages = 1;
				// A keyword search drops the type filter.
				hotelType = "";
				getHotelList(keyword);
			}
		});
		
		getHotelList("");
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Once pages has passed totalPage, the pull-up only ends its animation. With totalPage 3,
		// loading page 3 leaves pages at 4, so no request is sent.
		if (pages > totalPage) {
			finishPullView();
			return;
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The keyword is read from the box when the delayed task runs, not when the pull
				// started.
				getHotelList(et_keyword.getText().toString());
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Back to page 1, so onSuccessCode clears the list and the refreshed page replaces it
		// instead of being appended.
		pages = 1;
		pull_refresh_scrollview.setLoadMoreEnable(true);
		pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				getHotelList(et_keyword.getText().toString());
			}
		}, 500);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_live: // 住
		// Both date labels open the same range picker.
		case R.id.tv_leave: { // 离
			showCalendarDialog();
		}
			break;
		case R.id.tv_hotelType1:
			// Each tab sends type code n+1 and moves the cursor to index n.
			hotelType = "1";
			setCursorLoc(0);
			break;
		case R.id.tv_hotelType2:
			hotelType = "2";
			setCursorLoc(1);
			break;
		case R.id.tv_hotelType3:
			hotelType = "3";
			setCursorLoc(2);
			break;
		case R.id.tv_hotelType4:
			hotelType = "4";
			setCursorLoc(3);
			break;
		case R.id.tv_hotelType5:
			hotelType = "5";
			setCursorLoc(4);
            break;
		case R.id.tv_hotelType6:
			hotelType = "6";
			setCursorLoc(5);
			break;
		case R.id.tv_hotelType7:
			hotelType = "7";
			setCursorLoc(6);
			break;
		case R.id.tv_rightView: { // 立即咨询
			// The loading dialog stays open until an IM callback calls closeDialog.
			createLoadingDialog(this, "").show();
			// Registers again when the user is logged in and the cached IM id differs from the
			// login id; otherwise it connects with the cached IM data.
			if(!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) 
					&& !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())){
				imRegister(true);
			}else{
				imConnect(LtAppliction.getInstance().getRyUserData());
			}
		}
			break;
		default:
			break;
		}
	}


	public void cursorAnim(int position) {
		// 设置游标颜色
		cursor.setBackgroundColor(Color.parseColor("#02b4a8"));
		// 每次都重置当前游标的x轴坐标
		cursorX = 0;
		// 重置游标的宽度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// The cursor width is fixed at 80dp whatever the tab width.
		layoutParams.width = (int) ViewUtil.dip2px(this, 80);
		cursor.setLayoutParams(layoutParams);
		// x is the sum of the widths of the tabs before position, plus i*offset for each. With
		// tabs 100px wide and position 2: 100+0 + 100+1 = 201.
		for (int i = 0; i < position; i++) {
			cursorX += textViewArgs[i].getWidth() + i * offset;
		}
		cursor.setX(cursorX);
	}
	
	public static void hideSoftKeyboard(Context context, View focusView) {
		// A null view makes this a no-op; HIDE_NOT_ALWAYS leaves the keyboard up if the user
		// opened it explicitly.
		if (focusView == null)
			return;
		InputMethodManager mImm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mImm.hideSoftInputFromWindow(focusView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void showCalendarDialog(){
		// The picker opens on the current range.
		calendarPickerView = new CalendarPickerView(this, startDate, endDate);
		calendarPickerView.setSeclectCalendarListener(new CalendarPickerView.SeclectCalendarListener() {
			@Override
			public void calendar(String sDate, String eDate) {
				// Only a complete range is applied; the list is cleared and page 1 is reloaded
				// with the current box text.
				if(!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(eDate)){
					startDate = sDate;
					endDate = eDate;
					tv_live.setText("住: "+sDate);
					tv_leave.setText("离: "+eDate);
					pages = 1;
					hotelList.clear();
					getHotelList(et_keyword.getText().toString());
				}
			}
		});
		calendarPickerView.show();
	}
	
	public void resetButtonColor(){
		// Every tab goes grey first so that setCursorLoc can highlight just one.
		tv_hotelType1.setTextColor(Color.parseColor("#999999"));
		tv_hotelType2.setTextColor(Color.parseColor("#999999"));
		tv_hotelType3.setTextColor(Color.parseColor("#999999"));
		tv_hotelType4.setTextColor(Color.parseColor("#999999"));
		tv_hotelType5.setTextColor(Color.parseColor("#999999"));
		tv_hotelType6.setTextColor(Color.parseColor("#999999"));
		tv_hotelType7.setTextColor(Color.parseColor("#999999"));
	}
	
	private void setCursorLoc(int menuIndex){
		// Highlights the chosen tab, moves the cursor and resets paging, so the next response
		// replaces the list.
		resetButtonColor();
		textViewArgs[menuIndex].setTextColor(Color.parseColor("#02b4a8"));
		cursorAnim(menuIndex);
		isLoad = true;
		pages = 1;
		// Selecting a type clears the search box and requests page 1 with an empty keyword.
		et_keyword.setText("");
		lastKeyWord = "";
		getHotelList("");
	}

	private void getHotelList(String keyword) {
		Log.i("devuser","startDate = "+startDate+", endDate = "+endDate);
		// Builds the GET query from the current page, page size, keyword and type; areaCode is
		// added only when the login has a sub-area.
		RequestParams params = new RequestParams(this);
		params.put("pageNO", pages);
		params.put("pageSize", pageSize);
		params.put("keyword", keyword);
		params.put("hotelType", hotelType);
		AreaData.SubDict subDict = LtAppliction.getInstance().getLoginData().subDict ;
		if(subDict != null){
			params.put("areaCode",subDict.id);
		}
		HttpRequest.get("/app/hotel/getHotelList", params, new MyBaseHttpRequestCallback<HotelModle>(this,isLoad) {
			@Override
			public void onSuccessCode(HotelModle resut) {
				finishPullView();
				// A non-empty page replaces the list on page 1 and is appended otherwise;
				// totalPage is updated before showFooterView compares against it.
				if (resut.getObject().getData() != null && resut.getObject().getData().size() > 0) {
					if (pages == 1) {
						hotelList.clear();
					}
					hotelList.addAll(resut.getObject().getData());
					lineAdapter.update(hotelList);
					totalPage = resut.getObject().getTotalPageNO();
					showFooterView();
				} else {
					// An empty result clears the whole list, even on a later page, and removes the
					// end footer.
					hotelList.clear();
					lineAdapter.notifyDataSetChanged();
					listView.removeFooterView(footerView);
					ToastUtil.showShort(HotelActivity.this,"暂无数据！");
				}
			}

			@Override
			public void onFailCode(HotelModle resut) {
				// On failure the list and pages stay as they were, so the same page is requested
				// again next time.
				finishPullView();
				ToastUtil.showShort(HotelActivity.this,resut.getMsg());
			}
		});
		isLoad =false;
	}

	private void showFooterView() {
		// Advances to the next page. When none are left, the end footer is added once (the
		// getParent check prevents adding it twice) and the pull footer is hidden; otherwise the
		// end footer is removed and pull-up stays available.
		pages++;
		if (pages > totalPage) {
			if (footerView.getParent() == null) {
				listView.addFooterView(footerView);
			}
			pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
		} else {
			listView.removeFooterView(footerView);
			pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
		}
	}

	private void finishPullView() {
		// Both indicators are ended because either pull may have started the request.
		pull_refresh_scrollview.onFooterLoadFinish();
		pull_refresh_scrollview.onHeaderRefreshFinish();
	}
	
	/**
	 * 融云Im注册
	 */
	private void imRegister(final boolean isConnect){
		// The nickname falls back to the login name when empty.
		String nickName = LtAppliction.getInstance().getLoginData().getNickName();
		if(TextUtils.isEmpty(nickName)){
			nickName = LtAppliction.getInstance().getLoginData().getLoginName();
		}
		RequestParams params = new RequestParams(this);
		params.put("userId", LtAppliction.getInstance().getLoginData().getId());
		params.put("nickName", nickName);
		params.put("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
		HttpRequest.post("/app/im/register", params,
				new MyBaseHttpRequestCallback<RyUserModle>(HotelActivity.this, false) {
					@Override
					public void onSuccessCode(RyUserModle resut) {
						// The stored IM data becomes the cached value that the next consult click
						// compares with the login id; any code other than "200" closes the dialog
						// and shows the server message.
						if ("200".equals(resut.getCode())) {
							LtAppliction.getInstance().setRyUserData(resut.getObject());
							if(isConnect){
								imConnect(resut.getObject());
							}
						} else {
							closeDialog();
							ToastUtil.showShort(HotelActivity.this, resut.getMsg());
						}
					}

					@Override
					public void onFailCode(RyUserModle resut) {
						closeDialog();
						ToastUtil.showShort(HotelActivity.this, resut.getMsg());
					}
				});
	}
	/**
	 * 融云链接
	 */
	private void imConnect(RyUserData ryUserData){
		// Connects with the IM token; each of the three outcomes closes the loading dialog, and
		// only success opens the chat.
		RongIM.connect(ryUserData.getImToken(), new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				closeDialog();
				ToastUtil.showShort(HotelActivity.this, "连接失败");
			}

			@Override
			public void onSuccess(String s) {
				Log.e("devuser", "--onSuccess" + s);
				startService();
				closeDialog();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.e("devuser", "--error" + errorCode.getMessage());
				closeDialog();
				ToastUtil.showShort(HotelActivity.this, "连接失败");
			}
		});
	}
	/**
	 * 融云在线客服
	 */
	private void startService(){
		// Fills the customer-service profile from the stored IM name and portrait, then opens the
		// chat titled 在线客服 with service id "service".
		CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云dv").name(LtAppliction.getInstance().getRyUserData().getImName())
				.portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
		RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服",csInfo);
	}
	
	
}
