/*
 * A role record filled through chained setters and sent to the SDK's server as Gson JSON of its
 * fields.
 */
package com.book.bo.weird.talk.ground.bo_shape.deal_param;

import android.app.Activity;

import com.book.bo.weird.talk.remote.SdkServer;
import com.google.gson.Gson;

/**
 * The game's role, sent to the SDK's server as JSON.
 */
public class RoleParam {
    private String level;
    private String gid;
    private String name;
    private String server;
    private String area;
    private String state;

    public RoleParam setLevel(String level) {
        this.level = level;
        return this;
    }

    public RoleParam setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public RoleParam setName(String name) {
        this.name = name;
        return this;
    }

    public RoleParam setServer(String server) {
        this.server = server;
        return this;
    }

    public RoleParam setArea(String area) {
        this.area = area;
        return this;
    }

    public RoleParam setState(String state) {
        this.state = state;
        return this;
    }

    public void submitting(Activity activity) {
        // The JSON keys are the field names, and fields left null are omitted by Gson's default.
        SdkServer.uploadRole(new Gson().toJson(this));
    }
}
