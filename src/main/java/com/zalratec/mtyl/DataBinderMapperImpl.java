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
  private static final int LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST = 1;
  private static final int LAYOUT_ITEMREPORTCOMPARELIST2 = 2;
  private static final int LAYOUT_ITEMREPORTLIST = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_patient_feedback_patient_list, LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_report_compare_list2, LAYOUT_ITEMREPORTCOMPARELIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalratec.mtyl.R.layout.item_report_list, LAYOUT_ITEMREPORTLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ITEMPATIENTFEEDBACKPATIENTLIST: {
          if ("layout/item_patient_feedback_patient_list_0".equals(tag)) {
            return new com.zalratec.mtyl.binding.ItemPatientFeedbackPatientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_feedback_patient_list is invalid. Received: " + tag);
        }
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
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_patient_feedback_patient_list_0", com.zalratec.mtyl.R.layout.item_patient_feedback_patient_list);
      sKeys.put("layout/item_report_compare_list2_0", com.zalratec.mtyl.R.layout.item_report_compare_list2);
      sKeys.put("layout/item_report_list_0", com.zalratec.mtyl.R.layout.item_report_list);
    }
  }
}
