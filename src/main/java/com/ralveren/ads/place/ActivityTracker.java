package com.ralveren.ads.place;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralveren.ads.data.ActivityHandler;
import com.ralveren.ads.util.ActivityBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 활동 추적 클래스
 * - 싱글톤 패턴 구현
 * - 앱 활동 사이클 감지 및 콜백 처리
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /** 싱글톤 인스턴스 */
    private static ActivityTracker instance;
    /** 앱 컨텍스트 */
    private Context appContext;
    /** 시작된 활동 수 */
    private AtomicInteger startedActivities = new AtomicInteger(0);
    /** 활동 바인더 */
    private ActivityBinder binder = new ActivityBinder();
    /** 대기 중인 콜백 */
    private ActivityHandler pendingCallback;

    /**
     * 생성자
     * @param context 컨텍스트
     */
    private ActivityTracker(Context context) {
        if (context != null) {
            // Keeps only the application context so the singleton never holds an Activity; a null
            // context leaves it null, and registerCallbacks then does nothing.
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * 싱글톤 인스턴스 반환
     * @param context 컨텍스트
     * @return ActivityTracker 인스턴스
     */
    public static ActivityTracker getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored once the instance
        // exists.
        synchronized (ActivityTracker.class) {
            if (instance == null) {
                initInstance(context);
            }
        }
        return instance;
    }

    /**
     * 인스턴스 초기화
     * @param context 컨텍스트
     */
    private static void initInstance(Context context) {
        synchronized (ActivityTracker.class) {
            if (instance == null) {
                instance = new ActivityTracker(context);
            }
        }
    }

    /**
     * 콜백 등록
     */
    public void registerCallbacks() {
        try {
            // Registration needs the Application itself; any other context is skipped, and errors
            // thrown while registering are swallowed.
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(this);
            }
        } catch (Error | Exception ignored) {
        }
    }

    /**
     * 대기 중인 콜백 설정
     * @param callback 활동 핸들러 콜백
     */
    public void setPendingCallback(ActivityHandler callback) {
        this.pendingCallback = callback;
    }

    /**
     * 활동 생성 시 호출
     * @param activity 생성된 활동
     * @param savedInstanceState 저장된 상태
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // One-shot: the pending callback is bound to the first activity created after it is set,
        // then cleared so later activities don't get it.
        if (binder != null && pendingCallback != null) {
            binder.bind(activity, pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * 활동 시작 시 호출
     * @param activity 시작된 활동
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities != null) {
            // Counts starts minus stops. For example, two starts and one stop leave 1.
            startedActivities.incrementAndGet();
        }
    }

    /**
     * 활동 재개 시 호출
     * @param activity 재개된 활동
     */
    @Override
    public void onActivityResumed(Activity activity) {}

    /**
     * 활동 일시정지 시 호출
     * @param activity 일시정지된 활동
     */
    @Override
    public void onActivityPaused(Activity activity) {}

    /**
     * 활동 정지 시 호출
     * @param activity 정지된 활동
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities != null) {
            startedActivities.decrementAndGet();
        }
    }

    /**
     * 활동 상태 저장 시 호출
     * @param activity 활동
     * @param outState 저장할 상태
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * 활동 파괴 시 호출
     * @param activity 파괴된 활동
     */
    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * 시작된 활동이 있는지 확인
     * @return 활동 존재 여부
     */
    public boolean hasStartedActivities() {
        // Any count of zero or below reads as no started activity.
        return startedActivities != null && startedActivities.get() > 0;
    }
}
