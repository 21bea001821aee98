package com.elderia.h;

import com.elderia.model.DownLoadModel;

public class a_2 {
	/**
	 * Told when one download ends: finish is false when it failed.
	 */
	public interface a_3 {
		void a(boolean finish, DownLoadModel model);
	}
}
