/*
 * Callbacks a worker makes with its key: once at first start, before each run, and after each run
 * while it is still running.
 */
package com.midenix.meila.taskpool;

interface WorkerListener {
	void onInit(int key);

	void onStart(int key);

	void onEnd(int key);
}
