// Stand-in for the Baidu riding-navigation SDK's RouteGuideKind (com.baidu.mapapi.bikenavi.model):
// the kinds of turn a route guide names.
package com.baidu.mapapi.bikenavi.model;

public enum RouteGuideKind {
    STRAIGHT, LEFT, RIGHT, BACK
}
