/*
 * Maps a layout resource id and its inflated root view to the generated binding class for that
 * layout. A static table turns each resource id into a small case number. getDataBinder looks the
 * id up, requires the root view's tag to be the expected "layout/<name>_0" string, and builds the
 * matching binding with the given component. Layouts not in the table give null, and a known
 * layout with a missing or different tag throws. Adding a layout needs a constant, a table entry
 * and a case.
 */
package com.elderia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elderia.databinding.ActivityAllApplicatuionBindingImpl;
import com.elderia.databinding.ActivityCertificationInputBindingImpl;
import com.elderia.databinding.ActivityFaceCertifStartBindingImpl;
import com.elderia.databinding.ActivityForgetPasswordBindingImpl;
import com.elderia.databinding.ActivityMainBindingImpl;
import com.elderia.databinding.ActivityMatchInputPasswordBindingImpl;
import com.elderia.databinding.ActivityPoliceVerifyResultBindingImpl;
import com.elderia.databinding.ActivityQueryTeamListBindingImpl;
import com.elderia.databinding.ActivityRegisterBindingImpl;
import com.elderia.databinding.ActivitySetPasswordBindingImpl;
import com.elderia.databinding.ActivityTeamSporterStatusBindingImpl;
import com.elderia.databinding.FragmentMainHomeBindingImpl;
import com.elderia.databinding.FragmentMineBindingImpl;
import com.elderia.databinding.FragmentNewsBindingImpl;
import com.elderia.databinding.LayoutBottomBarMainBindingImpl;

/**
 * Creates the binding for a binding layout's root view. The runtime loads this class by the name
 * <package>.DataBinderMapperImpl. The root tag "layout/<name>_0" confirms the view's layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must stay
   * free to mean "not in the table". Each number is used once in the table and once in the switch.
   */
  private static final int LAYOUT_ACTIVITYALLAPPLICATUION = 1;

  private static final int LAYOUT_ACTIVITYCERTIFICATIONINPUT = 2;

  private static final int LAYOUT_ACTIVITYFACECERTIFSTART = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMATCHINPUTPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYPOLICEVERIFYRESULT = 7;

  private static final int LAYOUT_ACTIVITYQUERYTEAMLIST = 8;

  private static final int LAYOUT_ACTIVITYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYTEAMSPORTERSTATUS = 11;

  private static final int LAYOUT_FRAGMENTMAINHOME = 12;

  private static final int LAYOUT_FRAGMENTMINE = 13;

  private static final int LAYOUT_FRAGMENTNEWS = 14;

  private static final int LAYOUT_LAYOUTBOTTOMBARMAIN = 15;

  /**
   * The initial capacity of 15 matches the 15 entries put below; the array still grows if more are
   * added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once when the class loads; every later call only reads the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_applicatuion, LAYOUT_ACTIVITYALLAPPLICATUION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certification_input, LAYOUT_ACTIVITYCERTIFICATIONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_certif_start, LAYOUT_ACTIVITYFACECERTIFSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_match_input_password, LAYOUT_ACTIVITYMATCHINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_police_verify_result, LAYOUT_ACTIVITYPOLICEVERIFYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_query_team_list, LAYOUT_ACTIVITYQUERYTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_sporter_status, LAYOUT_ACTIVITYTEAMSPORTERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_bar_main, LAYOUT_LAYOUTBOTTOMBARMAIN);
  }

  /**
   * component is passed unchanged to the binding constructor; this method only chooses which class
   * to build.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_news maps to 14 and reaches the fragment_news case, while an
    // id not put above maps to 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts may carry any tag or
      // none.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be confirmed, so it fails here instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws, so no case falls through to
      // the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLAPPLICATUION: {
          // equals is called on the literal, so a tag that is not a String never matches and
          // throws below.
          if ("layout/activity_all_applicatuion_0".equals(tag)) {
            return new ActivityAllApplicatuionBindingImpl(component, view);
          }
          // The message includes the tag actually found, which shows which layout the root was
          // tagged for.
          throw new IllegalArgumentException("The tag for activity_all_applicatuion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTIFICATIONINPUT: {
          if ("layout/activity_certification_input_0".equals(tag)) {
            return new ActivityCertificationInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_certification_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACECERTIFSTART: {
          if ("layout/activity_face_certif_start_0".equals(tag)) {
            return new ActivityFaceCertifStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_certif_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        // Case 5: a root from activity_main tagged "layout/activity_main_0" gets
        // ActivityMainBindingImpl; the same root tagged "layout/fragment_mine_0" throws here even
        // though that tag is valid for case 13.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHINPUTPASSWORD: {
          if ("layout/activity_match_input_password_0".equals(tag)) {
            return new ActivityMatchInputPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_input_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOLICEVERIFYRESULT: {
          if ("layout/activity_police_verify_result_0".equals(tag)) {
            return new ActivityPoliceVerifyResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_police_verify_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUERYTEAMLIST: {
          if ("layout/activity_query_team_list_0".equals(tag)) {
            return new ActivityQueryTeamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_query_team_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEAMSPORTERSTATUS: {
          if ("layout/activity_team_sporter_status_0".equals(tag)) {
            return new ActivityTeamSporterStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_team_sporter_status is invalid. Received: " + tag);
        }
        // The fragment cases, 12 to 14, follow the same rule as the activity cases; the tag alone
        // decides, not where the view is hosted.
        case  LAYOUT_FRAGMENTMAINHOME: {
          if ("layout/fragment_main_home_0".equals(tag)) {
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        // Case 15 covers the bottom bar layout, whose root must be tagged
        // "layout/layout_bottom_bar_main_0".
        case  LAYOUT_LAYOUTBOTTOMBARMAIN: {
          if ("layout/layout_bottom_bar_main_0".equals(tag)) {
            return new LayoutBottomBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_bar_main is invalid. Received: " + tag);
        }
      }
    }
    // Returning null instead of throwing lets the caller tell a layout this mapper does not know
    // from a known layout with a bad tag.
    return null;
  }
}
