package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Names each disk-cached image by the MD5 of its uri. */
public class CacheFileNamer extends Md5FileNameGenerator {
}
