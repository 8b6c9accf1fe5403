/*
 * Builds the home screen: a title bar with area picker and login/logout button, four shortcut
 * tiles, a banner carousel and a paged list of recommended lines inside a pull-to-refresh scroll
 * view. onCreateView wires the views and starts the banner and first list loads. Paging state
 * (pages, totalPage, isLoad) is shared by getLineList, showFooterView, onFooterLoad and
 * onHeaderRefresh, where pages always holds the next page to request once a load has succeeded.
 * onResume compares the area stored in the application's login data with the title text and
 * reloads from page 1 when they differ.
 */
package com.cynomex.xylx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.Utils.ViewUtil;
import com.cynomex.xylx.adapter.BannerAdapter;
import com.cynomex.xylx.adapter.LineAdapter;
import com.cynomex.xylx.banner.Banner;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.bean.AreaData;
import com.cynomex.xylx.bean.BannerData;
import com.cynomex.xylx.bean.LineData;
import com.cynomex.xylx.bean.UserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.LineModle;
import com.cynomex.xylx.net.modle.PictureModle;
import com.cynomex.xylx.pullview.AbPullToRefreshView;
import com.cynomex.xylx.view.LTListView;
import com.cynomex.xylx.view.SelectDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener{
	/**
	 * Log/context label; newInstance stores it in both this field and the arguments bundle.
	 */
	private String context ="HomeFragment";
	private TextView tv_title,tv_leftView;
	private ImageView iv_rightView;

	private ScrollView sv_home;
	private AbPullToRefreshView pull_refresh_scrollview;
	private Banner banner;
	private View footerView;
	private List<BannerData> bannerList;
	private BannerAdapter myPagerAdapter;

	private RelativeLayout rl_tickets,rl_hotel,rl_spots_ticket,rl_tourism;
	private SelectDialog dialog;
	private LTListView listView;
	private LineAdapter lineAdapter;
	/**
	 * Backing list owned by this fragment and handed to lineAdapter, which is then updated from
	 * it.
	 */
	private ArrayList<LineData> lineDataList =new ArrayList<>();
	private int totalPage=1;
	private int pages=1;
	private int pageSize=10;
	private boolean isLoad=true;//是否显示列表加载等待条
	/**
	 * Layout resource id that onCreateView inflates, so one class can show different home layouts.
	 */
	private int FragmentPage;

	/**
	 * Values go into the fields and into the arguments bundle; onCreateView reads them back from
	 * the bundle, falling back to the field values if keys are absent.
	 */
	public static HomeFragment newInstance(String context,int FragmentPage){
		HomeFragment homeFragment=new HomeFragment();
		homeFragment.context=context;
		homeFragment.FragmentPage=FragmentPage;
		Bundle args=new Bundle();
		args.putString("context",context);
		args.putInt("FragmentPage",FragmentPage);
		homeFragment.setArguments(args);
		return homeFragment;


	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(getArguments()!=null){
			context=getArguments().getString("context",context);
			FragmentPage=getArguments().getInt("FragmentPage",FragmentPage);
		}
		// FragmentPage is used directly as the layout id here.
		View v = inflater.inflate(FragmentPage, container, false);

		//获取状态栏高度
		View statusBarView=v.findViewById(R.id.statusBarView);
		ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
		// Sizes the placeholder view to the status bar height so the title bar sits below it.
		params.height = ViewUtil.getStatusBarHeight(getActivity());

		tv_leftView=(TextView)v.findViewById(R.id.tv_leftView);
		tv_title=(TextView)v.findViewById(R.id.tv_title);
		iv_rightView=(ImageView)v.findViewById(R.id.iv_rightView);
		rl_tickets=(RelativeLayout)v.findViewById(R.id.rl_tickets);
		rl_hotel=(RelativeLayout)v.findViewById(R.id.rl_hotel);
		rl_spots_ticket=(RelativeLayout)v.findViewById(R.id.rl_spots_ticket);
		rl_tourism=(RelativeLayout)v.findViewById(R.id.rl_tourism);

		tv_leftView.setText("全部");
		tv_leftView.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.app_name);
		tv_title.setVisibility(View.VISIBLE);
		iv_rightView.setVisibility(View.VISIBLE);

		tv_leftView.setOnClickListener(this);
		iv_rightView.setOnClickListener(this);
		rl_tickets.setOnClickListener(this);
		rl_hotel.setOnClickListener(this);
		rl_spots_ticket.setOnClickListener(this);
		rl_tourism.setOnClickListener(this);

		sv_home=(ScrollView)v.findViewById(R.id.sv_home);
		pull_refresh_scrollview = (AbPullToRefreshView) v.findViewById(R.id.pull_refresh_scrollview);
		banner = (Banner) v.findViewById(R.id.banner);


		listView=(LTListView)v.findViewById(R.id.listView);
		// Inflated once and added to or removed from the list by showFooterView as a "no more
		// data" footer.
		footerView =LayoutInflater.from(getActivity()).inflate(R.layout.footer_lsit, null);
		lineAdapter=new LineAdapter(getActivity(),lineDataList,R.layout.item_home,1);
		listView.setAdapter(lineAdapter);

		pull_refresh_scrollview.setOnFooterLoadListener(this);
		pull_refresh_scrollview.setOnHeaderRefreshListener(this);
		pull_refresh_scrollview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		pull_refresh_scrollview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LineData lineData=(LineData)parent.getItemAtPosition(position);
				startActivity(new Intent(getActivity(),LineDetailsActivity.class).putExtra("lineData",lineData));
			}
		});

		// Banner and first list page load independently; lineImage stays null until the banner
		// response arrives.
		getSlideshow();
		getLineList();
		return v;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_leftView://城市选择

				Intent intent=new Intent(getActivity(),AreaSelectActivity.class);
				// No result is read in this class; the chosen area is picked up in onResume from
				// the login data's subDict.
				startActivityForResult(intent,564);
				break;
			case R.id.iv_rightView://用户中心
				// A non-empty user id means logged in, so the button offers logout; otherwise it
				// opens the login screen.
				if(!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())){
					showDialog("确定退出登录？");
				}else {
					//未登录，跳转登录界面
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
				break;
			case R.id.rl_tickets:
				// Tickets and tourism open the same screen, differing only by lineAttribute "2"
				// versus "1".
				startActivity(new Intent(getActivity(),IndependentTravelActivity.class).putExtra("lineAttribute","2").putExtra("lineImage",lineImage));
				break;
			case R.id.rl_hotel://酒店
				startActivity(new Intent(getActivity(),HotelActivity.class));
				break;
			case R.id.rl_spots_ticket://门票
				startActivity(new Intent(getActivity(),SpotsTicketActivity.class));
				break;
			case R.id.rl_tourism:
				startActivity(new Intent(getActivity(),IndependentTravelActivity.class).putExtra("lineAttribute","1").putExtra("lineImage",lineImage));
				break;
			default:
				break;
		}
	}
	/**
	 * 判断是登录状态
	 * */
	private void doRightView(){
		if(TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())){
			iv_rightView.setImageResource(R.drawable.icon_login);
		}else {
			iv_rightView.setImageResource(R.drawable.icon_exit);
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the icon when the fragment is shown again, since login state may have changed
		// while hidden.
		if(!hidden){
		doRightView();}
	}
	@Override
	public void onResume() {
		super.onResume();
		// A null subDict means no area chosen, which the title shows as "全部"; only a change in
		// name triggers a reload from page 1 with the waiting bar.
		AreaData.SubDict dict= LtAppliction.getInstance().getLoginData().subDict;
		if(dict!=null){
			if(!dict.name.equals(tv_leftView.getText().toString())){
				tv_leftView.setText(dict.name);
				isLoad=true;
				pages=1;
				getLineList();
			}
		}else if(!"全部".equals(tv_leftView.getText().toString())){
			tv_leftView.setText("全部");
			isLoad=true;
			pages=1;
			getLineList();
		}
		doRightView();
	}
	/**
	 * 初始化轮播图片
	 *
	 * @param bannerList
	 */
	private void initBanner(final List<BannerData> bannerList) {
		banner.setDotLayoutGravity(Gravity.CENTER);
		try {
			myPagerAdapter=new BannerAdapter(bannerList,R.layout.banner_layout,getActivity());
			banner.setAdapter(myPagerAdapter);
			banner.setOnClickViewPageListener(new Banner.OnClickViewPageListener() {
				@Override
				public void onClick(int position) {
					// Only id, lineId, name and original price are copied from the banner, so the
					// details screen receives a partial LineData.
					BannerData banner=bannerList.get(position);
					LineData lineData=new LineData();
					lineData.setId(banner.getId());
					lineData.setLineId(banner.getLineId());
					lineData.setLineName(banner.getLineName());
					lineData.setLineOriginalPrice(banner.getLineOriginalPrice());
					startActivity(new Intent(getActivity(),LineDetailsActivity.class).putExtra("lineData",lineData));
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private String lineImage;
	/**
	 * 首页Banner图
	 */
	private void getSlideshow() {
		i.b("/app/line/getSlideshow", new MyBaseHttpRequestCallback<PictureModle>(getActivity(),false) {
			@Override
			public void onFailCode(PictureModle data) {
				ToastUtil.showShort(getActivity(), data.getMsg());
			}

			@Override
			public void onSuccessCode(PictureModle data) {
				bannerList=data.getObject();
				// An empty banner list leaves lineImage null; otherwise the first banner's image
				// is kept and shared through the application object.
				lineImage=bannerList.isEmpty()?null:bannerList.get(0).getLineImage();
				LtAppliction.getInstance().firstLineImage=lineImage;
				initBanner(bannerList);
			}
		});
	}
	/**
	 * 弹出退出提示对话框
	 * */
	private void showDialog(String msg){
		dialog = new SelectDialog(getActivity(), "提示", msg,"取消", "确定",new SelectDialog.DialogClick() {
			@Override
			public void leftBtn() {
				dialog.closeDialog();
			}
			@Override
			public void rightBtn() {
				// Re-checks login so confirming after a logout elsewhere does nothing but close
				// the dialog.
				if(!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())){
					iv_rightView.setImageResource(R.drawable.icon_login);
					// Replacing login data with a fresh UserData clears the id, which is what the
					// login checks test.
					LtAppliction.getInstance().setLoginData(new UserData());
					//退出登录融云聊天账号也退出
					RongIM.getInstance().logout();
					ToastUtil.showShort(getActivity(), "退出登录成功!");
				}

				dialog.closeDialog();

			}
		});
		dialog.showDialog();

	}
	/**
	 * 判断是否显示加载更多
	 * */
	private  void showFooterView(){
		// Called after a successful load, so pages moves past the page just shown. Example:
		// totalPage 3, after page 3 pages becomes 4, which exceeds 3, so the end footer is added
		// and pull-to-load is hidden.
		pages++;
		if(pages>totalPage){
			// Guards against adding the same footer view twice.
			if(footerView.getParent()== null){
				listView.addFooterView(footerView);
			}
			pull_refresh_scrollview.getFooterView().setVisibility(View.INVISIBLE);
		}else {
			listView.removeFooterView(footerView);
			pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
		}
	}
	/**获取推荐线路
	 *
	 * */
	private void getLineList(){
		// Captures the page being requested so the response knows whether to replace or append,
		// even if pages changes meanwhile.
		final int requestPage=pages;
		A localRequestParams=new A(this);
		localRequestParams.a("pageNO", pages);
		localRequestParams.a("pageSize", pageSize);
		AreaData.SubDict subDict=LtAppliction.getInstance().getLoginData().subDict;
		if(subDict!=null){
			// areaCode is only sent when an area is chosen; without it all areas are requested.
			localRequestParams.a("areaCode", subDict.id);}
		i.b("/app/line/getLineList",localRequestParams,new MyBaseHttpRequestCallback<LineModle>(getActivity(),isLoad) {
			@Override
			public void onFailCode(LineModle data) {
				finishPullView();
				ToastUtil.showShort(getActivity(),data.getMsg());
			}

			@Override
			public void onSuccessCode(LineModle data) {
				Log.i("chenqian","code = "+data.getCode());
				// Ends the header or footer spinner on both success and failure.
				finishPullView();
				if(data.getObject().getData() != null && data.getObject().getData().size() > 0){
					// A first-page response resets paging and replaces the list; any other page
					// appends.
					if (requestPage==1){
						pages=1;
						lineDataList.clear();
					}
					lineDataList.addAll(data.getObject().getData());
					Log.i("chenqian","size = "+lineDataList.size());
					lineAdapter.update(lineDataList);
					totalPage=data.getObject().getTotalPageNO();
					showFooterView();
				}
				else {
					// An empty result clears the whole list and the end footer, whatever page was
					// asked for.
					lineDataList.clear();
					lineAdapter.notifyDataSetChanged();
					listView.removeFooterView(footerView);
					ToastUtil.showShort(getActivity(), "暂无数据！");
				}

			}
		});
		// Only the first call after isLoad is set true passes true to the callback; later page
		// loads pass false.
		isLoad=false;

	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Past the last page nothing is requested; the spinner is just stopped.
		if(pages>totalPage){
			finishPullView();
			return;
		}
		// 发送到消息队列中
		//延迟500毫秒
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getLineList();


			}
		}, 500);
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarting at page 1 makes the response replace the list, and load-more is re-enabled in
		// case the end footer had disabled it.
		pages=1;
		pull_refresh_scrollview.setLoadMoreEnable(true);
		pull_refresh_scrollview.getFooterView().setVisibility(View.VISIBLE);
		// 发送到消息队列中
		//延迟500毫秒
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getLineList();
			}
		}, 500);

	}
	/**
	 * 结束刷新或加载
	 * */
	private void finishPullView(){
		// Both finish calls are made regardless of which gesture started the load.
		pull_refresh_scrollview.onFooterLoadFinish();
		pull_refresh_scrollview.onHeaderRefreshFinish();
	}

}
