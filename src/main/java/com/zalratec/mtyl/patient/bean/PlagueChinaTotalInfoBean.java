/*
 * Holds a snapshot of nationwide and global counters as plain mutable data. It has a top-level
 * update-time string and three nested holders: one of running totals, one of increments, and one
 * global block that keeps totals and increments together with its own time string. No method
 * computes, checks or links any value, and every getter returns what its setter last stored. The
 * three nested references stay null until set, so callers must null-check them before reading
 * counters. The nested classes are static, so each can be built and filled on its own and attached
 * afterwards.
 */
package com.zalratec.mtyl.patient.bean;

public class PlagueChinaTotalInfoBean {

    /**
     * Kept as text with no parsing or format check. It is separate from the lastUpdateTime inside
     * FAutoGlobalStatisBean, and setting one does not change the other.
     */
    private String lastUpdateTime;
    /**
     * Null until setChinaTotal is called. getChinaTotal returns the same instance, so changes made
     * through it show up here.
     */
    private ChinaTotalBean chinaTotal;
    /**
     * No code here adds these counters into chinaTotal, so the two blocks can disagree if they are
     * filled from different sources.
     */
    private ChinaAddBean chinaAdd;
    /**
     * The field name starts with two capitals, and the accessors keep that form. Under the
     * JavaBeans decapitalize rule the property name therefore stays FAutoGlobalStatis rather than
     * being lower-cased.
     */
    private FAutoGlobalStatisBean FAutoGlobalStatis;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public ChinaTotalBean getChinaTotal() {
        return chinaTotal;
    }

    public void setChinaTotal(ChinaTotalBean chinaTotal) {
        this.chinaTotal = chinaTotal;
    }

    public ChinaAddBean getChinaAdd() {
        return chinaAdd;
    }

    public void setChinaAdd(ChinaAddBean chinaAdd) {
        this.chinaAdd = chinaAdd;
    }

    public FAutoGlobalStatisBean getFAutoGlobalStatis() {
        return FAutoGlobalStatis;
    }

    public void setFAutoGlobalStatis(FAutoGlobalStatisBean FAutoGlobalStatis) {
        this.FAutoGlobalStatis = FAutoGlobalStatis;
    }

    /**
     * Counters are 64-bit longs that default to 0, so a counter that was never set reads the same
     * as a real zero.
     */
    public static class ChinaTotalBean {

        /**
         * No relation among confirm, heal, dead and nowConfirm is enforced. For example, confirm
         * 100, heal 60, dead 5 with nowConfirm 50 is stored as given, even though 100 - 60 - 5 =
         * 35.
         */
        private long confirm;
        private long heal;
        private  long dead;
        private long nowConfirm;
        private  long suspect;
        private  long nowSevere;
        private  long importedCase;
        private   long noInfect;
        /**
         * showLocalConfirm and showlocalinfeciton exist in this class alone; neither ChinaAddBean
         * nor FAutoGlobalStatisBean has them, so code walking the classes field by field must skip
         * these two.
         */
        private  long showLocalConfirm;
        private  long showlocalinfeciton;
        private  long localConfirm;
        /**
         * noInfectH5 and localConfirmH5 are separate from noInfect and localConfirm, and nothing
         * copies one into the other.
         */
        private  long noInfectH5;
        private long localConfirmH5;

        public long getConfirm() {
            return confirm;
        }

        public void setConfirm(long confirm) {
            this.confirm = confirm;
        }

        public long getHeal() {
            return heal;
        }

        public void setHeal(long heal) {
            this.heal = heal;
        }

        public long getDead() {
            return dead;
        }

        public void setDead(long dead) {
            this.dead = dead;
        }

        public long getNowConfirm() {
            return nowConfirm;
        }

        public void setNowConfirm(long nowConfirm) {
            this.nowConfirm = nowConfirm;
        }

        public long getSuspect() {
            return suspect;
        }

        public void setSuspect(long suspect) {
            this.suspect = suspect;
        }

        public long getNowSevere() {
            return nowSevere;
        }

        public void setNowSevere(long nowSevere) {
            this.nowSevere = nowSevere;
        }

        public long getImportedCase() {
            return importedCase;
        }

        public void setImportedCase(long importedCase) {
            this.importedCase = importedCase;
        }

        public long getNoInfect() {
            return noInfect;
        }

        public void setNoInfect(long noInfect) {
            this.noInfect = noInfect;
        }

        public long getShowLocalConfirm() {
            return showLocalConfirm;
        }

        public void setShowLocalConfirm(long showLocalConfirm) {
            this.showLocalConfirm = showLocalConfirm;
        }

        /**
         * The accessor pair repeats the field's spelling character for character, so callers must
         * write getShowlocalinfeciton exactly as shown.
         */
        public long getShowlocalinfeciton() {
            return showlocalinfeciton;
        }

        public void setShowlocalinfeciton(long showlocalinfeciton) {
            this.showlocalinfeciton = showlocalinfeciton;
        }

        public long getLocalConfirm() {
            return localConfirm;
        }

        public void setLocalConfirm(long localConfirm) {
            this.localConfirm = localConfirm;
        }

        public long getNoInfectH5() {
            return noInfectH5;
        }

        public void setNoInfectH5(long noInfectH5) {
            this.noInfectH5 = noInfectH5;
        }

        public long getLocalConfirmH5() {
            return localConfirmH5;
        }

        public void setLocalConfirmH5(long localConfirmH5) {
            this.localConfirmH5 = localConfirmH5;
        }
    }

    /**
     * Uses ChinaTotalBean's counter names minus the two show-prefixed fields, giving 11 counters
     * against 13. None is checked for sign, so a negative value is stored as is.
     */
    public static class ChinaAddBean {

        private long confirm;
        private long heal;
        private long dead;
        private long nowConfirm;
        private long suspect;
        private  long nowSevere;
        private  long importedCase;
        private   long noInfect;
        private  long localConfirm;
        private  long noInfectH5;
        private  long localConfirmH5;

        public long getConfirm() {
            return confirm;
        }

        public void setConfirm(long confirm) {
            this.confirm = confirm;
        }

        public long getHeal() {
            return heal;
        }

        public void setHeal(long heal) {
            this.heal = heal;
        }

        public long getDead() {
            return dead;
        }

        public void setDead(long dead) {
            this.dead = dead;
        }

        public long getNowConfirm() {
            return nowConfirm;
        }

        public void setNowConfirm(long nowConfirm) {
            this.nowConfirm = nowConfirm;
        }

        public long getSuspect() {
            return suspect;
        }

        public void setSuspect(long suspect) {
            this.suspect = suspect;
        }

        public long getNowSevere() {
            return nowSevere;
        }

        public void setNowSevere(long nowSevere) {
            this.nowSevere = nowSevere;
        }

        public long getImportedCase() {
            return importedCase;
        }

        public void setImportedCase(long importedCase) {
            this.importedCase = importedCase;
        }

        public long getNoInfect() {
            return noInfect;
        }

        public void setNoInfect(long noInfect) {
            this.noInfect = noInfect;
        }

        public long getLocalConfirm() {
            return localConfirm;
        }

        public void setLocalConfirm(long localConfirm) {
            this.localConfirm = localConfirm;
        }

        public long getNoInfectH5() {
            return noInfectH5;
        }

        public void setNoInfectH5(long noInfectH5) {
            this.noInfectH5 = noInfectH5;
        }

        public long getLocalConfirmH5() {
            return localConfirmH5;
        }

        public void setLocalConfirmH5(long localConfirmH5) {
            this.localConfirmH5 = localConfirmH5;
        }
    }

    /**
     * No method derives a total from its increment or the reverse. Setting confirm to 500 and
     * confirmAdd to 20 leaves them exactly 500 and 20.
     */
    public static class FAutoGlobalStatisBean {

        private long nowConfirm;
        private long confirm;
        private long heal;
        private  long dead;
        /**
         * Each Add field pairs with the same-named total above it by name alone; no code enforces
         * the pairing.
         */
        private  long nowConfirmAdd;
        private  long confirmAdd;
        private   long healAdd;
        private  long deadAdd;
        /**
         * This block's own time string, independent of the outer lastUpdateTime.
         */
        private  String lastUpdateTime;

        public long getNowConfirm() {
            return nowConfirm;
        }

        public void setNowConfirm(long nowConfirm) {
            this.nowConfirm = nowConfirm;
        }

        public long getConfirm() {
            return confirm;
        }

        public void setConfirm(long confirm) {
            this.confirm = confirm;
        }

        public long getHeal() {
            return heal;
        }

        public void setHeal(long heal) {
            this.heal = heal;
        }

        public long getDead() {
            return dead;
        }

        public void setDead(long dead) {
            this.dead = dead;
        }

        public long getNowConfirmAdd() {
            return nowConfirmAdd;
        }

        public void setNowConfirmAdd(long nowConfirmAdd) {
            this.nowConfirmAdd = nowConfirmAdd;
        }

        public long getConfirmAdd() {
            return confirmAdd;
        }

        public void setConfirmAdd(long confirmAdd) {
            this.confirmAdd = confirmAdd;
        }

        public long getHealAdd() {
            return healAdd;
        }

        public void setHealAdd(long healAdd) {
            this.healAdd = healAdd;
        }

        public long getDeadAdd() {
            return deadAdd;
        }

        public void setDeadAdd(long deadAdd) {
            this.deadAdd = deadAdd;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
