package com.ixtavio.mobad.model.data;

/**
 * A media file of a material (the video a video widget plays).
 */
public class MaterialFileData {
}
