// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), a service that is not rebuilt:
// the platforms a share board offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS
}
