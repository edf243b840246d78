package com.book.bo.weird.talk.bo;

import com.book.bo.weird.talk.ground.bo_shape.deal_param.PayParam;
import com.book.bo.weird.talk.ground.bo_shape.deal_param.RoleParam;
import com.book.bo.weird.talk.pay.proxy.PayListener;

/**
 * The SDK's entry: the user's account, payments and the game role.
 */
public class Bo {

    public static UserEvent userEvent() {
        return UserEvent.getInstance();
    }

    public static Paying onPaying() {
        return new Paying();
    }

    public static GameRole onGameRole() {
        return new GameRole();
    }

    public static class Paying {
        /**
         * A new order whose result goes to payListener.
         */
        public PayParam onPlayingParam(PayListener payListener) {
            return new PayParam(payListener);
        }
    }

    public static class GameRole {
        public RoleParam onUpLoadRole() {
            return new RoleParam();
        }
    }
}
