package com.zalratec.mtyl;

// What the data binding compiler would generate for this app (written from the binding classes
// in com.zalratec.mtyl.binding; regenerate with res-tools/gen.py).

public class BR {
  public static final int _all = 0;

  public static final int address = 1;

  public static final int dailyConsumeInfo = 2;

  public static final int dailyStatementInfo = 3;

  public static final int feedbackInfo = 4;

  public static final int hospitalManageInfo = 5;

  public static final int infoBean = 6;

  public static final int item = 7;

  public static final int memberInfo = 8;

  public static final int patientInfo = 9;

  public static final int report = 10;

  public static final int specialistTeamInfo = 11;

  public static final int teamInfo = 12;

  public static final int threeInfo = 13;

  public static final int twoInfo = 14;
}
