/*
 * Builds a home screen with two category tabs and two lists of video articles loaded over HTTP.
 * onCreate binds the views and then calls init. Without a network, init opens the Wi-Fi picker.
 * With a network, it may check for updates and fetch contact data, and it always requests the
 * categories. A successful category response sets both tab labels and starts a chain:
 * RecommendDoctor with style "1" fills one list from the first category, then calls itself with
 * style "2" to fill the other list from the second. The static webaddress set by getUsPhone is the
 * fallback for linkip, and pressing back twice within three seconds kills the process.
 */
package com.sollevik.kszdx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.Category;
import com.sollevik.kszdx.bean.Categorya;
import com.sollevik.kszdx.bean.Contactus;
import com.sollevik.kszdx.bean.Onecaseswt;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.common.UpdateManager;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 主页面
 *
 **/
public class VedioMainActivity extends BaseActivity {
  
    /**
     * activity_home_news_addview_id receives rows from style "2" responses (second category);
     * category_text_vedio_id receives rows from style "1" responses (first category).
     */
    LinearLayout activity_home_news_addview_id,category_text_vedio_id;
    TextView home_type_tv,home_type_tv1,dxtnzl_qq,dxtnzl_zx;
    ImageView apply_home_iv,booking_home_iv,doctor_home_iv,title_mv;
    /**
     * Categoryan holds the latest style "2" items and Categoryan1 the latest style "1" items; row
     * click listeners index into these lists by the row's tag.
     */
    ArrayList<Categorya> Categoryan,Categoryan1;
    /**
     * Null until getcategory gets a "200" response; rows are built only after that response has
     * been checked for at least two entries.
     */
    private ArrayList<Category> Category;
    ArrayList<Onecaseswt> Onecaseswt;
    /**
     * Static and resolved once when the class loads; used for the network check, the update flag
     * and saving the link address.
     */
    public static MyApplication appContext = (MyApplication)MyApplication.getContext();
    /**
     * Static, so shared by every instance; set only by getUsPhone and used as the fallback linkip
     * when a link request fails or returns a code other than "200".
     */
    public static  String webaddress,telphone;
    /**
     * One client serves every request on this screen; the callbacks below update views directly.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Starts at 0, so the first back press always counts as "first": the current time minus 0
     * exceeds 3000 ms.
     */
    private long exitTime = 0;
    Contactus Contactus;
    DisplayImageOptions options2;
    /**
     * style records which list the latest RecommendDoctor request is for, and its callback reads
     * it back; linkip is the address from getcityip or the webaddress fallback.
     */
    String linkip,style;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vediomainactivity);
         // Must run before init, because init attaches listeners to these views and hides one of
         // them.
         initfindbyid();
        init();
    }


    /**
     * Without a network it only opens the system Wi-Fi picker, passing both extras as true, and
     * issues no request. The image options and tab listeners are set up in both branches, so a tab
     * can be tapped before the categories arrive.
     */
    private void init() {
        if (!appContext.isNetworkConnected()) {
            Toast.makeText(VedioMainActivity.this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("wifi_enable_next_on_connect", true);
            startActivity(intent);
        } else {
            // The update check and the contact request run only when isCheckUp is true; the
            // category request runs whenever there is a network.
            if (appContext.isCheckUp()) {
                UpdateManager.getUpdateManager().checkAppUpdate(this, false);
                getUsPhone();
            }
            getcategory();
        }

        // Builds options with memory and disk caching, ARGB_8888 bitmaps and a rounded displayer
        // with a radius of 0.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        home_type_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Category is null until the category request succeeds, so a tap before then does
                // nothing.
                if (Category == null || Category.isEmpty()) return; // 分类尚未取到
                Intent intent = new Intent(VedioMainActivity.this, VedioActivity.class);
                Bundle bundle = new Bundle();
                // Passes only the category name as "title", with no "id", unlike the row clicks
                // below.
                bundle.putString("title",Category.get(0).getName());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        home_type_tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads index 1, so at least two categories are needed.
                if (Category == null || Category.size() < 2) return; // 分类尚未取到
                Intent intent = new Intent(VedioMainActivity.this, VedioActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",Category.get(1).getName());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        title_mv.setVisibility(View.GONE);
    }
    /**
     * Looks up every view that the rest of the activity touches; the fields stay null if they are
     * used before this runs.
     */
    private void initfindbyid(){
        activity_home_news_addview_id=(LinearLayout) findViewById(R.id.activity_home_news_addview_id);
        category_text_vedio_id=(LinearLayout) findViewById(R.id.category_text_vedio_id);
        home_type_tv=(TextView)findViewById(R.id.home_type_tv);
        home_type_tv1=(TextView)findViewById(R.id.home_type_tv1);

        title_mv=(ImageView)findViewById(R.id.title_mv);
        doctor_home_iv=(ImageView)findViewById(R.id.doctor_home_iv);
        apply_home_iv=(ImageView)findViewById(R.id.apply_home_iv);
        booking_home_iv=(ImageView)findViewById(R.id.booking_home_iv);
    }

    /**
     * 获取Onecaseswt信息*
     */
    protected void getcityaddress(String id) {
        // Sends the id-based params from HttpConstants.indexpic to HttpConstants.onecaseswt. A
        // "200" reply stores the result in Onecaseswt; another code or a network failure sets
        // linkip to webaddress, which is still null if getUsPhone has not succeeded.
        asyncHttpClient.get(HttpConstants.onecaseswt, HttpConstants.indexpic(id),new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String content = new String(bytes);
                JsonValidator jsonValidator = new JsonValidator();
                // If the JSON is invalid, the handler only shows a toast and leaves every field
                // unchanged.
                boolean b = jsonValidator.validate(content);
                if (b) {
                    ResponseData ResponseData = GsonUtil.fromJson(content, ResponseData.class);
                    if (ResponseData.getResultcode().equals("200")) {
                        Onecaseswt =ResponseData.getResultvalue().getOnecaseswt();
                    }else{
                        linkip = webaddress;
                    }
                } else {
                    Toast.makeText(VedioMainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] bytes, Throwable arg3) {
                linkip = webaddress;
            }
        });
    }
    /**
     * 提交申请（预约）信息*
     */
    protected void postphone(String user,String sex,String age,String mobile,String disease,String partsofdisease,String size,String color,
                             String site,String hospital,String department,String doctorname,String celltype,String makedate,String maketimeno) {
        // Sends the fifteen form fields as GET query params built by HttpConstants.Add_ClientS;
        // every callback is empty, so the outcome is never reported to the user.
        asyncHttpClient.get(HttpConstants.Add_ClientS,
                HttpConstants.Add_ClientS(user,sex,age,mobile,disease,partsofdisease,size,color,site,hospital,department,doctorname,celltype,makedate,maketimeno),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                    }
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] b) {
                    }
                });
    }
    /**
     * 获取selswt链接地址并保存*
     */
    protected void getcityip(String id) {
        // Asks HttpConstants.selswt for a link address for id and stores it in linkip.
        asyncHttpClient.get(HttpConstants.selswt, HttpConstants.indexpic(id),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                        String content = new String(bytes);
                        JsonValidator jsonValidator = new JsonValidator();
                        boolean b = jsonValidator.validate(content);
                        if (b) {
                            ResponseData ResponseData = GsonUtil.fromJson(content, ResponseData.class);
                            if (ResponseData.getResultcode().equals("200")) {
                                // String concatenation turns a null selswt into the text "null"
                                // rather than null.
                                VedioMainActivity.this.linkip=""+ResponseData.getResultvalue().getSelswt();
                            }else{
                                VedioMainActivity.this.linkip=webaddress;
                            }
                            // Runs for both "200" and other codes once the JSON is valid, so the
                            // fallback address is persisted as "addressip" too.
                            appContext.setProperty("addressip",linkip);
                        } else {
                            Toast.makeText(VedioMainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // A network failure updates linkip in memory only; "addressip" is not
                        // saved on this path.
                        linkip=webaddress;
                    }
                });
    }
    /**
     * 获取联系方式信息*
     */
    protected void getUsPhone() {
        // Fills Contactus and the static telphone and webaddress that the link requests fall back
        // on.
        asyncHttpClient.get(HttpConstants.contactus, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                String content = new String(bytes);
                JsonValidator jsonValidator = new JsonValidator();
                boolean b = jsonValidator.validate(content);
                if (b) {
                    ResponseData ResponseData = GsonUtil.fromJson(content, ResponseData.class);
                    if (ResponseData.getResultcode().equals("200")) {
                        Contactus = ResponseData.getResultvalue().getContactus();
                        if (Contactus != null) {
                            // The "" + prefix turns a null phone or about text into the string
                            // "null".
                            telphone=""+Contactus.getPhone();
                            webaddress=""+Contactus.getAbout();
                        }

                    } else {
                        Toast.makeText(VedioMainActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VedioMainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Toast.makeText(VedioMainActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 获取分类*
     */
    protected void getcategory() {
        // Requests the category list; its success handler starts the two-step article loading
        // chain.
        asyncHttpClient.get(HttpConstants.category, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                String content = new String(bytes);
                JsonValidator jsonValidator = new JsonValidator();
                boolean b = jsonValidator.validate(content);
                if (b) {
                    ResponseData ResponseData = GsonUtil.fromJson(content, ResponseData.class);
                    if (ResponseData.getResultcode().equals("200")) {
                        Category = ResponseData.getResultvalue().getCategory();
                        // Needs at least two categories because both tabs and both lists read
                        // indexes 0 and 1; with fewer, only a toast is shown and no list loads.
                        if(Category!=null&&Category.size()>1){
                            home_type_tv.setText(Category.get(0).getName());
                            home_type_tv1.setText(Category.get(1).getName());
                            // Starts the chain with style "1" for the first category and an empty
                            // keyword.
                            RecommendDoctor(HttpConstants.articlec,Category.get(0),"","1");
                        }else{
                            Toast.makeText(VedioMainActivity.this, "填写类", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(VedioMainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Toast.makeText(VedioMainActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取Categorya列表*
     */
    protected void RecommendDoctor(String url, Category category,String keyword,String style) {
        // The style is kept in a field and read inside the callback. This works because the style
        // "2" request is only sent from the style "1" callback, after that callback has already
        // read the field; overlapping calls would make a callback see the later style.
        this.style=style;
        // Query params are built from the category name and keyword.
        asyncHttpClient.get(url, HttpConstants.indexpic(category.getName(),keyword),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] bytes) {
                        String content = new String(bytes);
                        JsonValidator jsonValidator = new JsonValidator();
                        boolean b = jsonValidator.validate(content);
                        if (b) {
                            ResponseData ResponseData = GsonUtil.fromJson(content, ResponseData.class);
                            if (ResponseData.getResultcode().equals("200")) {
                                // Any style other than "2" goes to the else branch, which fills
                                // the other list and then chains to style "2".
                                if(VedioMainActivity.this.style.equals("2")){
                                    Categoryan = ResponseData.getResultvalue().getCategorya();
                                    if (Categoryan.size() > 0) {
                                        for (int i = 0; i < Categoryan.size(); i++) {
                                            // Inflates a fresh row for each item and gives it 10
                                            // px side margins; setMargins takes pixels.
                                            LinearLayout home_listview = (LinearLayout) View.inflate(VedioMainActivity.this, R.layout.home_activity_item, null);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            params.setMargins(10, 0, 10, 0);
                                            home_listview.setLayoutParams(params);
                                            TextView appLable = (TextView) home_listview.findViewById(R.id.main_gv_text);
                                            appLable.setText(Categoryan.get(i).getTitle());
                                            appLable = (TextView) home_listview.findViewById(R.id.main_gv_text1);
                                            appLable.setText(Categoryan.get(i).getDescribe());
                                            appLable = (TextView) home_listview.findViewById(R.id.hys_right_tv);
                                            appLable.setText(Categoryan.get(i).getTime());
                                            ImageView imageView = (ImageView) home_listview.findViewById(R.id.reason_item_img);
                                            // The image is shown only for a non-empty URL;
                                            // otherwise the ImageView keeps the visibility set in
                                            // its layout.
                                            if(!StringUtil.isEmpty(Categoryan.get(i).getVideoimgurl())){
                                                imageView.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(Categoryan.get(i).getVideoimgurl(), imageView);
                                            }
                                            // The position is stored as the tag and read back in
                                            // onClick through the (int) cast. For example, a tap
                                            // on the third row reads tag 2 and opens
                                            // Categoryan.get(2).
                                            home_listview.setTag(i);
                                            home_listview.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(VedioMainActivity.this, VedioActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    // Style "2" rows come from the second category, so
                                                    // its name is the title, and the item id is passed
                                                    // as a string.
                                                    bundle.putString("title",Category.get(1).getName());
                                                    bundle.putString("id",""+Categoryan.get((int) v.getTag()).getId());
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                                }
                                            });
                                            // Rows are appended and the container is never
                                            // cleared, so a repeated response adds duplicate rows.
                                            activity_home_news_addview_id.addView(home_listview);
                                        }
                                    }
                                }else{
                                    Categoryan1 = ResponseData.getResultvalue().getCategorya();
                                    // No size check is needed here: an empty list just skips the
                                    // loop and still goes on to the style "2" request.
                                    for (int i = 0; i < Categoryan1.size(); i++) {
                                        LinearLayout home_listview1 = (LinearLayout) View.inflate(VedioMainActivity.this, R.layout.home_activity_item1, null);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        params.setMargins(10, 0, 10, 0);
                                        home_listview1.setLayoutParams(params);
                                        TextView appLable = (TextView) home_listview1.findViewById(R.id.main_gv_text2);
                                        appLable.setText(Categoryan1.get(i).getTitle());
                                        appLable = (TextView) home_listview1.findViewById(R.id.main_gv_text3);
                                        appLable.setText(Categoryan1.get(i).getDescribe());
                                        appLable = (TextView) home_listview1.findViewById(R.id.hys_right_tv1);
                                        appLable.setText(Categoryan1.get(i).getTime());
                                        ImageView imageView = (ImageView) home_listview1.findViewById(R.id.vedio_iv);
                                        if(!StringUtil.isEmpty(Categoryan1.get(i).getVideoimgurl())){
                                            imageView.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(Categoryan1.get(i).getVideoimgurl(), imageView);
                                        }
                                        home_listview1.setTag(i);
                                        home_listview1.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(VedioMainActivity.this, VedioActivity.class);
                                                Bundle bundle = new Bundle();
                                                // Style "1" rows come from the first category, so
                                                // its name is used as the title.
                                                bundle.putString("title",Category.get(0).getName());
                                                bundle.putString("id",""+Categoryan1.get((int) v.getTag()).getId());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                            }
                                        });
                                        category_text_vedio_id.addView(home_listview1);
                                    }
                                    // Second step of the chain; Category.get(1) exists because
                                    // getcategory checked for more than one entry. This runs only
                                    // after a valid "200" reply, and onFailure below is empty, so
                                    // a failed request silently ends the chain.
                                    RecommendDoctor(HttpConstants.articlec,Category.get(1),"","2");
                                }
                            }
                        } else {
                            Toast.makeText(VedioMainActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                    }
                });
    }
    /**
     * Starts JPush with the application context rather than the activity.
     */
    private void initjpush() {
        //初始化极光推送
        JPushInterface.init(getApplicationContext());
    }
    /**
     * The lifecycle overrides below only call super and add no behavior.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KeyDown of a back press counts; auto-repeats from a held key fall through
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: the first press at t=10000 gives 10000 - 0 > 3000, so a toast is shown and
            // exitTime becomes 10000. A press at 12000 gives 2000 and kills the process. A press
            // at 14000 instead gives 4000, so the toast is shown again.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(VedioMainActivity.this, "再按一次将离开程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                // Returns without calling super, so the press never reaches the default back
                // handling in Activity.onKeyDown.
                return false;
            }
            // The analytics agent is notified before the process is killed, because code after
            // killProcess does not run.
            MobclickAgent.onKillProcess(VedioMainActivity.this);
            android.os.Process.killProcess(android.os.Process.myPid()); //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        }


        // Keys other than back, and repeated back events, get the default handling.
        return super.onKeyDown(keyCode, event);
    }




}
