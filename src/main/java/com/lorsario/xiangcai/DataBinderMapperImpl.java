/*
 * Turns layout resource ids into binding objects for the androidx data binding library. A static
 * table maps each R.layout id to a private ordinal from 1 to 56. getDataBinder switches on that
 * ordinal, checks that the root view's tag is the expected "layout/<name>_0" string and constructs
 * the matching binding class. getLayoutId does the reverse, from tag string to R.layout id, and
 * convertBrIdToString maps binding-variable ids to names. collectDependencies returns the mappers
 * of two other modules, whose layouts these tables do not cover. All tables are filled in static
 * initializers when the class loads, so they are complete before any method runs.
 */
package com.lorsario.xiangcai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorsario.xiangcai.databinding.ActivityAboutUsBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityAddInvitationCodeBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityAuthorCenterBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityCancellationBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityCropImageBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityDiamondDetailBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityFeedBackBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityGiftShowBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityGiftWallBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityIdentitySettingBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityImageDetailBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityIntimacyBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityIntimacyTipBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityInviteFriendsBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityLoginEmailBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityMainBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityMemberCenterBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityMsgDetailBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityMsgListBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityPayCoinPopBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptBgSettingBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptCreateBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptDetailBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptEditPopBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptModelBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptModelQuestionBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptMoreFunctionBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptOpenDisclosureBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptRankingBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptSearchBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptTagCreateBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptTalkBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityScriptTalkMemberBindingImpl;
import com.lorsario.xiangcai.databinding.ActivitySettingBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityShareBindingImpl;
import com.lorsario.xiangcai.databinding.ActivitySplashBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityUserInfoSettingBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityUserReportBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityUserSignInBindingImpl;
import com.lorsario.xiangcai.databinding.ActivityWebViewBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentDiamondDetailBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentHomeBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentHomeImgBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentLibraryBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentMineBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentMsgBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentMsgChildBindingImpl;
import com.lorsario.xiangcai.databinding.FragmentScriptRankingBindingImpl;
import com.lorsario.xiangcai.databinding.ItemIntimacyTipBindingImpl;
import com.lorsario.xiangcai.databinding.ItemMemberCenterCoinBindingImpl;
import com.lorsario.xiangcai.databinding.ItemMemberCenterDiamondBindingImpl;
import com.lorsario.xiangcai.databinding.ItemMemberPowerBindingImpl;
import com.lorsario.xiangcai.databinding.ItemRankingTopBindingImpl;
import com.lorsario.xiangcai.databinding.ItemScriptBannerBindingImpl;
import com.lorsario.xiangcai.databinding.ItemSystemFeedbackItemBindingImpl;
import com.lorsario.xiangcai.databinding.WindowScriptTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only static tables, so separate instances behave the
 * same. Adding a layout means adding a constant, a put in each static block and a case in
 * getDataBinder; each of the three places must agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Ordinals run from 1 to 56 in the same order as the imports and the switch cases. Each must be
   * positive, because SparseIntArray.get returns 0 for an absent key and getDataBinder treats
   * anything not above 0 as a layout it does not know. They must also be distinct, since they are
   * used as case labels and a duplicate label does not compile.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYADDINVITATIONCODE = 2;

  private static final int LAYOUT_ACTIVITYAUTHORCENTER = 3;

  private static final int LAYOUT_ACTIVITYCANCELLATION = 4;

  private static final int LAYOUT_ACTIVITYCROPIMAGE = 5;

  private static final int LAYOUT_ACTIVITYDIAMONDDETAIL = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYGIFTSHOW = 8;

  private static final int LAYOUT_ACTIVITYGIFTWALL = 9;

  private static final int LAYOUT_ACTIVITYIDENTITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYIMAGEDETAIL = 11;

  private static final int LAYOUT_ACTIVITYINTIMACY = 12;

  private static final int LAYOUT_ACTIVITYINTIMACYTIP = 13;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDS = 14;

  private static final int LAYOUT_ACTIVITYLOGINEMAIL = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 17;

  private static final int LAYOUT_ACTIVITYMSGDETAIL = 18;

  private static final int LAYOUT_ACTIVITYMSGLIST = 19;

  private static final int LAYOUT_ACTIVITYPAYCOINPOP = 20;

  private static final int LAYOUT_ACTIVITYSCRIPTBGSETTING = 21;

  private static final int LAYOUT_ACTIVITYSCRIPTCREATE = 22;

  private static final int LAYOUT_ACTIVITYSCRIPTDETAIL = 23;

  private static final int LAYOUT_ACTIVITYSCRIPTEDITPOP = 24;

  private static final int LAYOUT_ACTIVITYSCRIPTMODEL = 25;

  private static final int LAYOUT_ACTIVITYSCRIPTMODELQUESTION = 26;

  private static final int LAYOUT_ACTIVITYSCRIPTMOREFUNCTION = 27;

  private static final int LAYOUT_ACTIVITYSCRIPTOPENDISCLOSURE = 28;

  private static final int LAYOUT_ACTIVITYSCRIPTRANKING = 29;

  private static final int LAYOUT_ACTIVITYSCRIPTSEARCH = 30;

  private static final int LAYOUT_ACTIVITYSCRIPTTAGCREATE = 31;

  private static final int LAYOUT_ACTIVITYSCRIPTTALK = 32;

  private static final int LAYOUT_ACTIVITYSCRIPTTALKMEMBER = 33;

  private static final int LAYOUT_ACTIVITYSETTING = 34;

  private static final int LAYOUT_ACTIVITYSHARE = 35;

  private static final int LAYOUT_ACTIVITYSPLASH = 36;

  private static final int LAYOUT_ACTIVITYUSERINFOSETTING = 37;

  private static final int LAYOUT_ACTIVITYUSERREPORT = 38;

  private static final int LAYOUT_ACTIVITYUSERSIGNIN = 39;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 40;

  /**
   * The numbering carries on without a gap into the fragment layouts (41 to 48) and then the item
   * layouts (49 to 55). The values mean nothing beyond being unique positive case labels.
   */
  private static final int LAYOUT_FRAGMENTDIAMONDDETAIL = 41;

  private static final int LAYOUT_FRAGMENTHOME = 42;

  private static final int LAYOUT_FRAGMENTHOMEIMG = 43;

  private static final int LAYOUT_FRAGMENTLIBRARY = 44;

  private static final int LAYOUT_FRAGMENTMINE = 45;

  private static final int LAYOUT_FRAGMENTMSG = 46;

  private static final int LAYOUT_FRAGMENTMSGCHILD = 47;

  private static final int LAYOUT_FRAGMENTSCRIPTRANKING = 48;

  private static final int LAYOUT_ITEMINTIMACYTIP = 49;

  private static final int LAYOUT_ITEMMEMBERCENTERCOIN = 50;

  private static final int LAYOUT_ITEMMEMBERCENTERDIAMOND = 51;

  private static final int LAYOUT_ITEMMEMBERPOWER = 52;

  private static final int LAYOUT_ITEMRANKINGTOP = 53;

  private static final int LAYOUT_ITEMSCRIPTBANNER = 54;

  private static final int LAYOUT_ITEMSYSTEMFEEDBACKITEM = 55;

  /**
   * The highest ordinal, 56, equals the number of layouts handled here and the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_WINDOWSCRIPTTOP = 56;

  /**
   * Maps an R.layout resource id to its private ordinal. The 56 is only an initial capacity, so
   * more entries still fit. The table is public and mutable, but in this code it is written only
   * by the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once, when the class is loaded, so the table is full before getDataBinder can be
    // called. Put order does not affect lookups. If two layouts ever shared a resource id, the
    // later put would replace the earlier ordinal and the first layout would reach the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_invitation_code, LAYOUT_ACTIVITYADDINVITATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_author_center, LAYOUT_ACTIVITYAUTHORCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancellation, LAYOUT_ACTIVITYCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crop_image, LAYOUT_ACTIVITYCROPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diamond_detail, LAYOUT_ACTIVITYDIAMONDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_show, LAYOUT_ACTIVITYGIFTSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_wall, LAYOUT_ACTIVITYGIFTWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_setting, LAYOUT_ACTIVITYIDENTITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_detail, LAYOUT_ACTIVITYIMAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intimacy, LAYOUT_ACTIVITYINTIMACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intimacy_tip, LAYOUT_ACTIVITYINTIMACYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friends, LAYOUT_ACTIVITYINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_email, LAYOUT_ACTIVITYLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_detail, LAYOUT_ACTIVITYMSGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_list, LAYOUT_ACTIVITYMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_coin_pop, LAYOUT_ACTIVITYPAYCOINPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_bg_setting, LAYOUT_ACTIVITYSCRIPTBGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_create, LAYOUT_ACTIVITYSCRIPTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_detail, LAYOUT_ACTIVITYSCRIPTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_edit_pop, LAYOUT_ACTIVITYSCRIPTEDITPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_model, LAYOUT_ACTIVITYSCRIPTMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_model_question, LAYOUT_ACTIVITYSCRIPTMODELQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_more_function, LAYOUT_ACTIVITYSCRIPTMOREFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_open_disclosure, LAYOUT_ACTIVITYSCRIPTOPENDISCLOSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_ranking, LAYOUT_ACTIVITYSCRIPTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_search, LAYOUT_ACTIVITYSCRIPTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_tag_create, LAYOUT_ACTIVITYSCRIPTTAGCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_talk, LAYOUT_ACTIVITYSCRIPTTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_talk_member, LAYOUT_ACTIVITYSCRIPTTALKMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info_setting, LAYOUT_ACTIVITYUSERINFOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_report, LAYOUT_ACTIVITYUSERREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_sign_in, LAYOUT_ACTIVITYUSERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diamond_detail, LAYOUT_FRAGMENTDIAMONDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_img, LAYOUT_FRAGMENTHOMEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_child, LAYOUT_FRAGMENTMSGCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_script_ranking, LAYOUT_FRAGMENTSCRIPTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intimacy_tip, LAYOUT_ITEMINTIMACYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_center_coin, LAYOUT_ITEMMEMBERCENTERCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_center_diamond, LAYOUT_ITEMMEMBERCENTERDIAMOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_power, LAYOUT_ITEMMEMBERPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_top, LAYOUT_ITEMRANKINGTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_script_banner, LAYOUT_ITEMSCRIPTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_feedback_item, LAYOUT_ITEMSYSTEMFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_script_top, LAYOUT_WINDOWSCRIPTTOP);
  }

  /**
   * Builds the binding for a single root view in three steps: resource id to ordinal, tag check,
   * then constructor. An unknown layout returns null; a known layout with a missing or wrong tag
   * throws. Example: R.layout.fragment_home gives ordinal 42, the view's tag must equal
   * "layout/fragment_home_0", and the result is a new FragmentHomeBindingImpl built from the given
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why no ordinal uses 0. A resource
    // id from another module, or any id not put in the static block, therefore yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids skip the whole block and reach the final return null, so the caller gets a miss
    // instead of an exception for layouts this table does not hold.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this table, so views of other
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, an untagged root counts as an error rather than a miss. The caller
        // gets an exception instead of a null it might mistake for "not my layout".
        throw new RuntimeException("view must have a tag");
      }
      // Every ordinal from 1 to 56 has a case, and every case either returns or throws. So, with
      // the current cases, control never leaves this switch for a positive ordinal.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // equals is called on the literal, so a non-String tag, or a String with another layout
          // name or suffix, simply fails the test and reaches the throw; no ClassCastException is
          // raised. The literal must match the key for this layout in InnerLayoutIdLookup exactly.
          if ("layout/activity_about_us_0".equals(tag)) {
            // A new binding object is built on every match, and nothing is cached. Two calls for
            // the same view produce two separate bindings.
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the received tag. For example, a view tagged
          // "layout/activity_main_0" passed with R.layout.activity_about_us reports that
          // activity_main tag, showing which layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDINVITATIONCODE: {
          if ("layout/activity_add_invitation_code_0".equals(tag)) {
            return new ActivityAddInvitationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_invitation_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHORCENTER: {
          if ("layout/activity_author_center_0".equals(tag)) {
            return new ActivityAuthorCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_author_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCANCELLATION: {
          if ("layout/activity_cancellation_0".equals(tag)) {
            return new ActivityCancellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCROPIMAGE: {
          if ("layout/activity_crop_image_0".equals(tag)) {
            return new ActivityCropImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAMONDDETAIL: {
          if ("layout/activity_diamond_detail_0".equals(tag)) {
            return new ActivityDiamondDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diamond_detail is invalid. Received: " + tag);
        }
        // The tag and the message use the resource name, activity_feed_back, with its underscore,
        // while the constant name drops every underscore. Tags always follow the resource name,
        // never the constant.
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTSHOW: {
          if ("layout/activity_gift_show_0".equals(tag)) {
            return new ActivityGiftShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTWALL: {
          if ("layout/activity_gift_wall_0".equals(tag)) {
            return new ActivityGiftWallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDENTITYSETTING: {
          if ("layout/activity_identity_setting_0".equals(tag)) {
            return new ActivityIdentitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEDETAIL: {
          if ("layout/activity_image_detail_0".equals(tag)) {
            return new ActivityImageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTIMACY: {
          if ("layout/activity_intimacy_0".equals(tag)) {
            return new ActivityIntimacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intimacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTIMACYTIP: {
          if ("layout/activity_intimacy_tip_0".equals(tag)) {
            return new ActivityIntimacyTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intimacy_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEFRIENDS: {
          if ("layout/activity_invite_friends_0".equals(tag)) {
            return new ActivityInviteFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINEMAIL: {
          if ("layout/activity_login_email_0".equals(tag)) {
            return new ActivityLoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERCENTER: {
          if ("layout/activity_member_center_0".equals(tag)) {
            return new ActivityMemberCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGDETAIL: {
          if ("layout/activity_msg_detail_0".equals(tag)) {
            return new ActivityMsgDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGLIST: {
          if ("layout/activity_msg_list_0".equals(tag)) {
            return new ActivityMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_list is invalid. Received: " + tag);
        }
        // Every case has the same shape: one expected tag string and one binding class. Nothing
        // else about the view, such as its type or children, is checked here.
        case  LAYOUT_ACTIVITYPAYCOINPOP: {
          if ("layout/activity_pay_coin_pop_0".equals(tag)) {
            return new ActivityPayCoinPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_coin_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTBGSETTING: {
          if ("layout/activity_script_bg_setting_0".equals(tag)) {
            return new ActivityScriptBgSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_bg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTCREATE: {
          if ("layout/activity_script_create_0".equals(tag)) {
            return new ActivityScriptCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTDETAIL: {
          if ("layout/activity_script_detail_0".equals(tag)) {
            return new ActivityScriptDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTEDITPOP: {
          if ("layout/activity_script_edit_pop_0".equals(tag)) {
            return new ActivityScriptEditPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_edit_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMODEL: {
          if ("layout/activity_script_model_0".equals(tag)) {
            return new ActivityScriptModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMODELQUESTION: {
          if ("layout/activity_script_model_question_0".equals(tag)) {
            return new ActivityScriptModelQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_model_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMOREFUNCTION: {
          if ("layout/activity_script_more_function_0".equals(tag)) {
            return new ActivityScriptMoreFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_more_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTOPENDISCLOSURE: {
          if ("layout/activity_script_open_disclosure_0".equals(tag)) {
            return new ActivityScriptOpenDisclosureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_open_disclosure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTRANKING: {
          if ("layout/activity_script_ranking_0".equals(tag)) {
            return new ActivityScriptRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTSEARCH: {
          if ("layout/activity_script_search_0".equals(tag)) {
            return new ActivityScriptSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTAGCREATE: {
          if ("layout/activity_script_tag_create_0".equals(tag)) {
            return new ActivityScriptTagCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_tag_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTALK: {
          if ("layout/activity_script_talk_0".equals(tag)) {
            return new ActivityScriptTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTALKMEMBER: {
          if ("layout/activity_script_talk_member_0".equals(tag)) {
            return new ActivityScriptTalkMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_talk_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFOSETTING: {
          if ("layout/activity_user_info_setting_0".equals(tag)) {
            return new ActivityUserInfoSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERREPORT: {
          if ("layout/activity_user_report_0".equals(tag)) {
            return new ActivityUserReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSIGNIN: {
          if ("layout/activity_user_sign_in_0".equals(tag)) {
            return new ActivityUserSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // Fragment layouts are handled exactly like activity layouts; the ordinal alone picks the
        // case, whatever the layout's prefix.
        case  LAYOUT_FRAGMENTDIAMONDDETAIL: {
          if ("layout/fragment_diamond_detail_0".equals(tag)) {
            return new FragmentDiamondDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diamond_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEIMG: {
          if ("layout/fragment_home_img_0".equals(tag)) {
            return new FragmentHomeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_img is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSG: {
          if ("layout/fragment_msg_0".equals(tag)) {
            return new FragmentMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSGCHILD: {
          if ("layout/fragment_msg_child_0".equals(tag)) {
            return new FragmentMsgChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCRIPTRANKING: {
          if ("layout/fragment_script_ranking_0".equals(tag)) {
            return new FragmentScriptRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_script_ranking is invalid. Received: " + tag);
        }
        // Item layouts follow the same pattern. The component passed by the caller is handed to
        // the constructor unchanged, as in every other case.
        case  LAYOUT_ITEMINTIMACYTIP: {
          if ("layout/item_intimacy_tip_0".equals(tag)) {
            return new ItemIntimacyTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intimacy_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERCENTERCOIN: {
          if ("layout/item_member_center_coin_0".equals(tag)) {
            return new ItemMemberCenterCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_center_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERCENTERDIAMOND: {
          if ("layout/item_member_center_diamond_0".equals(tag)) {
            return new ItemMemberCenterDiamondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_center_diamond is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMBERPOWER: {
          if ("layout/item_member_power_0".equals(tag)) {
            return new ItemMemberPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_power is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKINGTOP: {
          if ("layout/item_ranking_top_0".equals(tag)) {
            return new ItemRankingTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRIPTBANNER: {
          if ("layout/item_script_banner_0".equals(tag)) {
            return new ItemScriptBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_script_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMFEEDBACKITEM: {
          if ("layout/item_system_feedback_item_0".equals(tag)) {
            return new ItemSystemFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_feedback_item is invalid. Received: " + tag);
        }
        // Last case, for ordinal 56. A new ordinal without a matching case here would leave the
        // switch and return null even though its id is in INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_WINDOWSCRIPTTOP: {
          if ("layout/window_script_top_0".equals(tag)) {
            return new WindowScriptTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_script_top is invalid. Received: " + tag);
        }
      }
    }
    // With the current cases, this is reached only when the ordinal is 0, that is, when layoutId
    // is not a key of INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant that receives several root views for one layout id and uses the same id-to-ordinal
   * table as the single-view method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is not in this table, and the
    // method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first view has no tag throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. A known layout id with a tagged first view therefore leaves the
      // block and returns null, and only the tag check above can change the outcome, by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string into an R.layout id, using 0 for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same value used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // Looks up the full tag string. For example, "layout/activity_share_0" gives
    // R.layout.activity_share, while "layout/activity_share_1" or an unknown name gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missed lookup returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through the single-entry InnerBrLookup table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so every id other than 0 yields null, and
    // that null is returned to the caller as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of two other modules: the androidx base adapters and com.jjaa.common. This
   * class's own tables return null or 0 for their layouts, so lookups for those layouts have to go
   * through the returned mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly two entries, so a capacity of 2 fits them without growth. New mapper
    // instances are created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jjaa.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable id to name table read by convertBrIdToString. Being abstract, it cannot be
   * instantiated and is used only through its static field.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry pairs id 0 with "_all"; no other variable ids are registered in this table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag literals in getDataBinder: tag string to R.layout id. Chained with
   * INTERNAL_LAYOUT_ID_LOOKUP, a tag reaches the ordinal that picks the switch case. For example,
   * "layout/item_ranking_top_0" gives R.layout.item_ranking_top, then 53, then an
   * ItemRankingTopBindingImpl.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The 56 is an initial capacity, not a limit: the map accepts more entries and may resize
     * while the static block fills it. It is public and mutable but written only in that block.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Keys are the same literals getDataBinder compares against. If only one side is edited, a
      // tag could resolve here yet be rejected there, or be accepted there yet return 0 here.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_add_invitation_code_0", R.layout.activity_add_invitation_code);
      sKeys.put("layout/activity_author_center_0", R.layout.activity_author_center);
      sKeys.put("layout/activity_cancellation_0", R.layout.activity_cancellation);
      sKeys.put("layout/activity_crop_image_0", R.layout.activity_crop_image);
      sKeys.put("layout/activity_diamond_detail_0", R.layout.activity_diamond_detail);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_gift_show_0", R.layout.activity_gift_show);
      sKeys.put("layout/activity_gift_wall_0", R.layout.activity_gift_wall);
      sKeys.put("layout/activity_identity_setting_0", R.layout.activity_identity_setting);
      sKeys.put("layout/activity_image_detail_0", R.layout.activity_image_detail);
      sKeys.put("layout/activity_intimacy_0", R.layout.activity_intimacy);
      sKeys.put("layout/activity_intimacy_tip_0", R.layout.activity_intimacy_tip);
      sKeys.put("layout/activity_invite_friends_0", R.layout.activity_invite_friends);
      sKeys.put("layout/activity_login_email_0", R.layout.activity_login_email);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_center_0", R.layout.activity_member_center);
      sKeys.put("layout/activity_msg_detail_0", R.layout.activity_msg_detail);
      sKeys.put("layout/activity_msg_list_0", R.layout.activity_msg_list);
      sKeys.put("layout/activity_pay_coin_pop_0", R.layout.activity_pay_coin_pop);
      sKeys.put("layout/activity_script_bg_setting_0", R.layout.activity_script_bg_setting);
      sKeys.put("layout/activity_script_create_0", R.layout.activity_script_create);
      sKeys.put("layout/activity_script_detail_0", R.layout.activity_script_detail);
      sKeys.put("layout/activity_script_edit_pop_0", R.layout.activity_script_edit_pop);
      sKeys.put("layout/activity_script_model_0", R.layout.activity_script_model);
      sKeys.put("layout/activity_script_model_question_0", R.layout.activity_script_model_question);
      sKeys.put("layout/activity_script_more_function_0", R.layout.activity_script_more_function);
      sKeys.put("layout/activity_script_open_disclosure_0", R.layout.activity_script_open_disclosure);
      sKeys.put("layout/activity_script_ranking_0", R.layout.activity_script_ranking);
      sKeys.put("layout/activity_script_search_0", R.layout.activity_script_search);
      sKeys.put("layout/activity_script_tag_create_0", R.layout.activity_script_tag_create);
      sKeys.put("layout/activity_script_talk_0", R.layout.activity_script_talk);
      sKeys.put("layout/activity_script_talk_member_0", R.layout.activity_script_talk_member);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_user_info_setting_0", R.layout.activity_user_info_setting);
      sKeys.put("layout/activity_user_report_0", R.layout.activity_user_report);
      sKeys.put("layout/activity_user_sign_in_0", R.layout.activity_user_sign_in);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/fragment_diamond_detail_0", R.layout.fragment_diamond_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_img_0", R.layout.fragment_home_img);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
      sKeys.put("layout/fragment_msg_child_0", R.layout.fragment_msg_child);
      sKeys.put("layout/fragment_script_ranking_0", R.layout.fragment_script_ranking);
      sKeys.put("layout/item_intimacy_tip_0", R.layout.item_intimacy_tip);
      sKeys.put("layout/item_member_center_coin_0", R.layout.item_member_center_coin);
      sKeys.put("layout/item_member_center_diamond_0", R.layout.item_member_center_diamond);
      sKeys.put("layout/item_member_power_0", R.layout.item_member_power);
      sKeys.put("layout/item_ranking_top_0", R.layout.item_ranking_top);
      sKeys.put("layout/item_script_banner_0", R.layout.item_script_banner);
      sKeys.put("layout/item_system_feedback_item_0", R.layout.item_system_feedback_item);
      // Last of the 56 puts, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, so both tables cover the
      // same set of layouts.
      sKeys.put("layout/window_script_top_0", R.layout.window_script_top);
    }
  }
}
