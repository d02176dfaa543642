/*
 * Runs on the pool's dispatcher thread: it hands queued tasks to idle workers, then retires
 * workers above the core count.
 */
package com.midenix.meila.taskpool;

/**
 * 调度者的任务：派发队列中的任务并裁减多余的工作者
 */
class TaskDispatcher implements TaskPool.TaskRunner {
	
	final TaskPool pool;
	
	TaskDispatcher(TaskPool pool) {
		this.pool = pool;
	}
	@Override
	public void run(TaskPool.Worker worker) {
	    pool.runTasks();
	    pool.trimWorkers();
	}
	
}
