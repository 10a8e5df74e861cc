package com.lorvitix.solnotra.rxbus;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Codes: 1 logout, 2 WeChat pay result (content: BaseResp), 3 current order
 * set or cleared, 5 stored login no longer valid (main screen opens the login), 6 user data
 * changed, 8 upgrade info arrived. A screen subscribes with
 * with(activity).setEvent(code).onNext(action).create(): the action runs on the main thread until
 * the screen is destroyed.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Events<?>, Events<?>> mBus =
            new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(int code, Object content) {
        mBus.onNext(new Events<>(code, content));
    }

    public static SubscriberBuilder with(RxAppCompatActivity activity) {
        return new SubscriberBuilder(activity);
    }

    public static class SubscriberBuilder {

        private final RxAppCompatActivity mActivity;
        private int mEvent;
        private Action1<? super Events<?>> mOnNext;

        SubscriberBuilder(RxAppCompatActivity activity) {
            mActivity = activity;
        }

        public SubscriberBuilder setEvent(int event) {
            mEvent = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<? super Events<?>> action) {
            mOnNext = action;
            return this;
        }

        public void create() {
            INSTANCE.mBus.filter(new Func1<Events<?>, Boolean>() {
                @Override
                public Boolean call(Events<?> events) {
                    return events.getCode() == mEvent;
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mActivity.<Events<?>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(mOnNext);
        }
    }
}
