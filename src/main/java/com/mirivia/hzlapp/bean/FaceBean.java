package com.mirivia.hzlapp.bean;

/**
 * <p>描述：人脸同步结果（governance/sync）</p>
 */
public class FaceBean {
}
