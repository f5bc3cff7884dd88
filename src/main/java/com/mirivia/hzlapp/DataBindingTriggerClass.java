package com.mirivia.hzlapp;

/**
 * 触发ViewBinder生成
 *
 */

public class DataBindingTriggerClass {
}
