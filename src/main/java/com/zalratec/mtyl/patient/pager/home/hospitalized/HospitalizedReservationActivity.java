/*
 * Entry screen for booking a hospital stay, with a location label, a date label, a keyword field
 * and a history button. initData sets up the views, then opens the hospital list with today's
 * date, the stored display city and an empty keyword, and closes itself. The listeners send the
 * shown date text, the city field and the trimmed keyword to the same list screen. They also open
 * a region picker, whose result updates city and province, and the booking history. The region
 * result, the location callback and the query button share the city and province fields.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.helper.LocationHelper;
import com.zalratec.mtyl.common.helper.MonthCalendarDialog;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.pager.home.discovery.SelectRegionActivity;
import com.zalratec.mtyl.patient.pager.home.hospitalized.history.HospitalizedReservationHistoryActivity;
import com.zalratec.mtyl.patient.pager.home.hospitalized.list.HospitalizedReservationHospitalListActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import java.text.ParseException;
import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Description: 住院预约主界面
 */
public class HospitalizedReservationActivity extends BaseSwipeActivity {
    /**
     * Tags the region picker launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_SELECT_REGION = 1;

    private TextView locationText;
    private TextView dateText;
    private EditText keywordInput;
    private TextView historyButton;

    /**
     * Set by the region result and the location callback. Only city is sent on to the hospital
     * list.
     */
    private String province;
    private String city;
    private int cityId;
    /**
     * Kept in a field so the positive button's listener can read the dialog's DatePicker.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    protected void initData(Bundle data) {
        setContentView(R.layout.activity_in_hospital_reservation);
        locationText = findViewById(R.id.tvLocation_InHospitalReservation);
        dateText = findViewById(R.id.tvSelectDate_InHospitalReservation);
        historyButton = findViewById(R.id.tvRightButton);

        TextView titleText = findViewById(R.id.top_center_textView);
        titleText.setText(R.string.in_hospital_appointment);

        keywordInput = findViewById(R.id.etQuery_InHospitalReservation);

        historyButton.setText(R.string.history);
        historyButton.setVisibility(View.VISIBLE);

        // Forwards straight to the hospital list with today's date and the stored city
        Intent intent = new Intent(this.context,HospitalizedReservationHospitalListActivity.class);
        // Four-digit year with zero-padded month and day, separated by Chinese unit characters,
        // the same format the date label shows.
        intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"));
        intent.putExtra("city", SelectionStore.getInstance().getDisplayName());
        intent.putExtra("hospitalKeyword","");
        startActivity(intent);
        // finish() takes this screen off the back stack, so pressing back on the list skips it.
        finish();
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        // Opens on today. The listener is null because both buttons are replaced below with their
        // own handlers.
        datePickerDialog = new DatePickerDialog(this.context, null,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                DatePicker pick = datePickerDialog.getDatePicker();
                int year = pick.getYear();
                int month = pick.getMonth();
                int day = pick.getDayOfMonth();

                // If parsing throws, the catch falls through with this 0 and the picked date is
                // shown without the past-date check.
                long choseDate = 0l;
                try {
                    // DatePicker months are zero-based, hence month + 1, so January (0) becomes
                    // "1".
                    choseDate = DateUtils2.parseToMillis(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd");
                    // Formatting now to yyyy-MM-dd and parsing it back gives the start of today,
                    // so the comparison is by whole days and picking today passes.
                    long nowMills = DateUtils2.parseToMillis(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");

                    // A day before today shows a toast and leaves the label unchanged.
                    if (nowMills > choseDate) {
                        DisplayUtils.showLastToast(context, "请选择有效日期");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Month and day are not padded here, so month 3, day 5 shows as 3月5日 rather than
                // 03月05日.
                dateText.setText(year + "年" + (month + 1) + "月" + day + "日");
            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {
        // Fills the location label with the stored display name and the date label with today in
        // the padded format.
        city = SelectionStore.getInstance().getDisplayName();
        locationText.setText(city);
        try {
            dateText.setText(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.butQuery_InHospitalReservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a keyword of only spaces is sent as an empty string.
                String keyword = keywordInput.getText().toString().trim();
                Intent intent = new Intent(HospitalizedReservationActivity.this.context,HospitalizedReservationHospitalListActivity.class);
                // Sends whatever the label shows, so the format depends on which path last set it.
                intent.putExtra("date", dateText.getText().toString());
                // Holds the stored display name until a region or location result replaces it.
                intent.putExtra("city", city);
                intent.putExtra("hospitalKeyword",keyword);
                startActivity(intent);
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthCalendarDialog.show2(context, new MonthCalendarDialog.DateSelectListener() {

                    @Override
                    public void onClick(DateTime dateTime) {
                        // LocalDate.toString gives ISO yyyy-MM-dd. Splitting on "-" yields year,
                        // month and day, keeping the zero padding, and they are rebuilt with the
                        // unit characters.
                        String dateTimeString = dateTime.toLocalDate().toString();
                        dateText.setText(dateTimeString.split("-")[0] + "年" + dateTimeString.split("-")[1] + "月" +  dateTimeString.split("-")[2] + "日"  );
                    }
                });
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under REQUEST_CODE_SELECT_REGION.
                startActivityForResult(new Intent(HospitalizedReservationActivity.this.context, SelectRegionActivity.class), REQUEST_CODE_SELECT_REGION);
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HospitalizedReservationHistoryActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the region request is handled, so a cancelled picker leaves city and
        // the label unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (REQUEST_CODE_SELECT_REGION == requestCode) {
                    // The picker must set both the "data" and "province" extras as City2, since
                    // their getters are called without null checks.
                    City2 pickedCity = (City2) data.getSerializableExtra("data");
                    cityId = pickedCity.getId();

                    City2 pickedProvince = (City2) data.getSerializableExtra("province");
                    city = pickedCity.getName();
                    province = pickedProvince.getName();

                    // Province and city are separated by two spaces, the same format the location
                    // callback uses.
                    locationText.setText(province + "  " + city);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks LocationHelper for the current position, stores its coordinates in SelectionStore, and
     * updates city, province and the location label.
     */
    private void requestLocation2() {
        LocationHelper helper = new LocationHelper(getApplicationContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onResult(AMapLocation loc) {
                // A null result is ignored, leaving the earlier city and label in place.
                if (loc == null) {
                    return;
                }
                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                SelectionStore.getInstance().setLocation(latLng);

                // Set before the UI runnable is posted so that the runnable reads the new values.
                city = loc.getCity();
                province = loc.getProvince();

                // The label is changed through runOnUiThread so the view update runs on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If either name is missing, the label falls back to a prompt to choose
                        // instead of showing a partial location.
                        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
                            locationText.setText("请选择");
                        } else {
                            locationText.setText(province + "  " + city);
                        }
                    }
                });
            }
        });

        // Results arrive later through onResult above.
        helper.startLocating();
    }
}
