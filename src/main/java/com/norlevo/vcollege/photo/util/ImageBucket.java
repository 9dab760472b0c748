/*
 * Holds one photo album: its name, an image count and its image items.
 */
package com.norlevo.vcollege.photo.util;

import java.util.List;

import com.norlevo.vcollege.bean.ImageItem;

/**
 * 封装相册级别的实体
 */
public class ImageBucket {  
    public int count = 0;  
    public String bucketName;  
    public List<ImageItem> imageList;  
}
