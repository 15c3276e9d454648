/*
 * Reuses the fault location screen unchanged but sends the confirm button to
 * SubmitFacilityActivity instead.
 */
package com.quateno.jiaotong.activity.home;

/**
 * 设施处理现场：与故障处理现场相同，确认后进入提交设施处理
 */
public class FacilityLocationClientActivity extends DamageLocationClientActivity {

    @Override
    protected Class<?> getSubmitActivity() {
        return SubmitFacilityActivity.class;
    }
}
