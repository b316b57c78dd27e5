package com.game.gzfx.domain;

import java.io.Serializable;

/**
 * 这是对所有数据模型对象的标注类
 */
public interface DataModel extends Serializable {

}
