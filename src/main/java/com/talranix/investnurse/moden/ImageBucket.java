/*
 * Groups one folder's name, its image count and its ImageItem list.
 */
package com.talranix.investnurse.moden;

import java.util.List;

/**
 * 主要用来存放选中的某个文件夹下的图片
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
