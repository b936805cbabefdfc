package com.zensatro.textpanel.util.dispatch;

// Empty interface to restrict types used as generic messages
public interface Payload {
}
