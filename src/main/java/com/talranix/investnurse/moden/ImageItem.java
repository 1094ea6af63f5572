/*
 * Describes one image in a folder: its id, thumbnail path, full path and selection flag.
 */
package com.talranix.investnurse.moden;

import java.io.Serializable;

/**
 * 主要用来存放某个文件夹下的某张照片的信息
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
