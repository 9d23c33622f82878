// Stand-in for the Umeng social SDK's media base type (not served by any registry): what a share can carry.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
