/*
 * Maps this app's layout resource ids to their binding classes for the data binding runtime. A
 * layout id is first turned into a local case number through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the one string expected for that layout
 * and builds the matching binding. getLayoutId runs the other way, from tag string to layout id,
 * and convertBrIdToString turns a BR field number back into its name; both read tables held in
 * nested holder classes. collectDependencies adds the base adapters mapper, so lookups this class
 * cannot answer can still be served.
 */
package com.zalratec.mtyl;

// What the data binding compiler would generate for this app (written from the binding classes
// in com.zalratec.mtyl.binding; regenerate with res-tools/gen.py).
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this mapper". Each number must be unique and must match one put
   * below and one switch case.
   */
  private static final int LAYOUT_ACTIVITYSPECIALISTTEAMMANAGE = 1;
  private static final int LAYOUT_ACTIVITYSPECIALISTTEAMMEMBER = 2;
  private static final int LAYOUT_ITEMDAILYCONSUMELIST = 3;
  private static final int LAYOUT_ITEMHOSPITALMANAGEINLIST = 4;
  private static final int LAYOUT_ITEMHOSPITALMANAGELIST = 5;
  private static final int LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST = 6;
  private static final int LAYOUT_ITEMPERFORMANCEAPPRAISALTHREE = 7;
  private static final int LAYOUT_ITEMPERFORMANCEAPPRAISALTWO = 8;
  private static final int LAYOUT_ITEMRECEIVEADDRESS = 9;
  private static final int LAYOUT_ITEMREPORTCOMPARELIST2 = 10;
  private static final int LAYOUT_ITEMREPORTLIST = 11;
  private static final int LAYOUT_ITEMSPECIALISTTEAMLIST = 12;
  private static final int LAYOUT_ITEMSPECIALISTTEAMMEMBER = 13;
  private static final int LAYOUT_ITEMSUPERMARKETDAILYSTATEMENT = 14;
  private static final int LAYOUT_ITEMTOTALCONSUMELIST = 15;
  private static final int LAYOUT_ITEMPATIENTFEEDBACK = 16;
  private static final int LAYOUT_ITEMPOLICY = 17;

  /**
   * Filled once when the class is initialised and only read afterwards. A layout left out of this
   * table is never bound by getDataBinder, even if it has a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.activity_specialist_team_manage, LAYOUT_ACTIVITYSPECIALISTTEAMMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.activity_specialist_team_member, LAYOUT_ACTIVITYSPECIALISTTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_daily_consume_list, LAYOUT_ITEMDAILYCONSUMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_hospital_manage_in_list, LAYOUT_ITEMHOSPITALMANAGEINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_hospital_manage_list, LAYOUT_ITEMHOSPITALMANAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_patient_feedback_patient_list, LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_performance_appraisal_three, LAYOUT_ITEMPERFORMANCEAPPRAISALTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_performance_appraisal_two, LAYOUT_ITEMPERFORMANCEAPPRAISALTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_receive_address, LAYOUT_ITEMRECEIVEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_report_compare_list2, LAYOUT_ITEMREPORTCOMPARELIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_report_list, LAYOUT_ITEMREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_specialist_team_list, LAYOUT_ITEMSPECIALISTTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_specialist_team_member, LAYOUT_ITEMSPECIALISTTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_supermarket_daily_statement, LAYOUT_ITEMSUPERMARKETDAILYSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_patient_feedback, LAYOUT_ITEMPATIENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_policy, LAYOUT_ITEMPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_total_consume_list, LAYOUT_ITEMTOTALCONSUMELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, so the whole block is skipped and null is returned, telling
    // the caller this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root's tag names the layout the view came from. A view without a tag fails here with a
      // RuntimeException before any binding is built.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case order does not matter, and each case accepts exactly one tag string. For example,
      // R.layout.item_policy looks up 17 and lands in LAYOUT_ITEMPOLICY, where a root tag of
      // "layout/item_policy_0" yields ItemPolicyBindingImpl. Any other tag, such as
      // "layout/item_report_list_0", throws IllegalArgumentException naming item_policy and the
      // received tag.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYSPECIALISTTEAMMANAGE: {
          if ("layout/activity_specialist_team_manage_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.SpecialistTeamDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_specialist_team_manage is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSPECIALISTTEAMMEMBER: {
          if ("layout/activity_specialist_team_member_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ActivitySpecialistTeamMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_specialist_team_member is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMDAILYCONSUMELIST: {
          if ("layout/item_daily_consume_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemDailyConsumeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_consume_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMHOSPITALMANAGEINLIST: {
          if ("layout/item_hospital_manage_in_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemHospitalManageInListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hospital_manage_in_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMHOSPITALMANAGELIST: {
          if ("layout/item_hospital_manage_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemHospitalManageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hospital_manage_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPATIENTFEEDBACK: {
          if ("layout/item_patient_feedback_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPatientFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_feedback is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPOLICY: {
          if ("layout/item_policy_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_policy is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST: {
          if ("layout/item_patient_feedback_patient_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPatientFeedbackPatientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_feedback_patient_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPERFORMANCEAPPRAISALTHREE: {
          if ("layout/item_performance_appraisal_three_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPerformanceAppraisalThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_performance_appraisal_three is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPERFORMANCEAPPRAISALTWO: {
          if ("layout/item_performance_appraisal_two_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPerformanceAppraisalTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_performance_appraisal_two is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMRECEIVEADDRESS: {
          if ("layout/item_receive_address_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemReceiveAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_address is invalid. Received: " + tag);
        }
        // The two report layouts build ReportSelectItemBinding and ReportDetailBinding directly
        // rather than an Impl-named class, so those classes must keep a public (component, view)
        // constructor.
        case LAYOUT_ITEMREPORTCOMPARELIST2: {
          if ("layout/item_report_compare_list2_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ReportSelectItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_compare_list2 is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMREPORTLIST: {
          if ("layout/item_report_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ReportDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSPECIALISTTEAMLIST: {
          if ("layout/item_specialist_team_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemSpecialistTeamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specialist_team_list is invalid. Received: " + tag);
        }
        // item_specialist_team_member is bound to DoctorListItemBindingImpl, so
        // DoctorListItemBinding.bind on such a view ends up in this case.
        case LAYOUT_ITEMSPECIALISTTEAMMEMBER: {
          if ("layout/item_specialist_team_member_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.DoctorListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specialist_team_member is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSUPERMARKETDAILYSTATEMENT: {
          if ("layout/item_supermarket_daily_statement_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemSupermarketDailyStatementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_supermarket_daily_statement is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMTOTALCONSUMELIST: {
          if ("layout/item_total_consume_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemTotalConsumeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_total_consume_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup; every known id either returns a binding
    // or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form takes several root views for one layout. Null or empty input returns null
    // without a lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only views[0] is checked for a tag. Nothing here builds a binding, so
    // every call that does not throw returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets, so callers cannot tell the two
    // apart; 0 is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is what first initialises InnerLayoutIdLookup, so its table is built on the
    // first call, not when this mapper loads. The Integer is unboxed only after the null check:
    // "layout/item_policy_0" gives R.layout.item_policy, while an unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0-14 give the names that match the BR constants, so 7 gives "item". Any other id returns
    // null. As with the layout table, the holder is initialised on first use.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency. The base adapters mapper is consulted for layouts and
    // BR ids that this app's own tables lack.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must stay in step with BR: each key is a BR constant and each value is its field name, so a
   * new bindable property needs an entry in both.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "dailyConsumeInfo");
      sKeys.put(3, "dailyStatementInfo");
      sKeys.put(4, "feedbackInfo");
      sKeys.put(5, "hospitalManageInfo");
      sKeys.put(6, "infoBean");
      sKeys.put(7, "item");
      sKeys.put(8, "memberInfo");
      sKeys.put(9, "patientInfo");
      sKeys.put(10, "report");
      sKeys.put(11, "specialistTeamInfo");
      sKeys.put(12, "teamInfo");
      sKeys.put(13, "threeInfo");
      sKeys.put(14, "twoInfo");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag. Every tag string here must equal the
   * one tested in getDataBinder's matching case, or getLayoutId and getDataBinder will disagree
   * about a view.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_specialist_team_manage_0", com.zalratec.mtyl.R.layout.activity_specialist_team_manage);
      sKeys.put("layout/activity_specialist_team_member_0", com.zalratec.mtyl.R.layout.activity_specialist_team_member);
      sKeys.put("layout/item_daily_consume_list_0", com.zalratec.mtyl.R.layout.item_daily_consume_list);
      sKeys.put("layout/item_hospital_manage_in_list_0", com.zalratec.mtyl.R.layout.item_hospital_manage_in_list);
      sKeys.put("layout/item_hospital_manage_list_0", com.zalratec.mtyl.R.layout.item_hospital_manage_list);
      sKeys.put("layout/item_patient_feedback_patient_list_0", com.zalratec.mtyl.R.layout.item_patient_feedback_patient_list);
      sKeys.put("layout/item_performance_appraisal_three_0", com.zalratec.mtyl.R.layout.item_performance_appraisal_three);
      sKeys.put("layout/item_performance_appraisal_two_0", com.zalratec.mtyl.R.layout.item_performance_appraisal_two);
      sKeys.put("layout/item_receive_address_0", com.zalratec.mtyl.R.layout.item_receive_address);
      sKeys.put("layout/item_report_compare_list2_0", com.zalratec.mtyl.R.layout.item_report_compare_list2);
      sKeys.put("layout/item_report_list_0", com.zalratec.mtyl.R.layout.item_report_list);
      sKeys.put("layout/item_specialist_team_list_0", com.zalratec.mtyl.R.layout.item_specialist_team_list);
      sKeys.put("layout/item_specialist_team_member_0", com.zalratec.mtyl.R.layout.item_specialist_team_member);
      sKeys.put("layout/item_supermarket_daily_statement_0", com.zalratec.mtyl.R.layout.item_supermarket_daily_statement);
      sKeys.put("layout/item_total_consume_list_0", com.zalratec.mtyl.R.layout.item_total_consume_list);
      sKeys.put("layout/item_patient_feedback_0", com.zalratec.mtyl.R.layout.item_patient_feedback);
      sKeys.put("layout/item_policy_0", com.zalratec.mtyl.R.layout.item_policy);
    }
  }
}
