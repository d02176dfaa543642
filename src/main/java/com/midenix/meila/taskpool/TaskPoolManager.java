package com.midenix.meila.taskpool;

public class TaskPoolManager {

	private static final long queueTimeout = 5000;
	private static final long stackTimeout = 5000;
	private static final long singleTimeout = 3000;
	
	/**
	 * All three pools are created lazily and started once, guarded by the synchronized getters.
	 */
	private TaskPool queueTaskPool; // 队列任务，先近先出
	private TaskPool stackTaskPool; // 堆栈任务，最新任务优先处理，过时的任务抛弃
	private TaskPool singleTaskPool; // 小型堆栈任务池
	
	private static TaskPoolManager instance = new TaskPoolManager();
	
	public static TaskPoolManager getInstance(){
		return instance;
	}
	
	public synchronized TaskPool getQueueTaskPool(){
		if(queueTaskPool == null){
			queueTaskPool = new TaskPool();
			queueTaskPool.setTimeOut(queueTimeout);
			// Up to 5 workers with 4 core, queue threshold 280, idle threshold 50.
			queueTaskPool.setPoolParams(5, 4, 14 *20, 50);
			queueTaskPool.initial();
		}
		return queueTaskPool;
	}
	
	public synchronized TaskPool getStackTaskPool(){
		if(stackTaskPool == null){
			stackTaskPool = new TaskPool();
			stackTaskPool.setTimeOut(stackTimeout);
			stackTaskPool.setPoolParams(5, 4, 14 * 20, 50);
			stackTaskPool.setFlag(true);
			stackTaskPool.initial();
		}
		return stackTaskPool;
	}
	
	public synchronized TaskPool getSingleTaskPool(){
		if(singleTaskPool == null){
			singleTaskPool = new TaskPool();
			singleTaskPool.setTimeOut(singleTimeout);
			// Two fixed workers, threshold 150; more than 4 queued tasks asks for a worker, but
			// the cap of 2 prevents it.
			singleTaskPool.setPoolParams(2, 2, 5 * 30, 4);
			singleTaskPool.setFlag(true);
			singleTaskPool.initial();
		}
		return singleTaskPool;
	}
	
	
	/**
	 * 堆栈模式任务池 放置 任务
	 * @param task
	 */
	public void executeStack(TaskPool.TaskRunner task){
		executeStack(task , true , 0);
	}
	
	/**
	 * 
	 * @param task
	 * @param keepWorkers 为 false 时先按 stopMode 中断工作者
	 * @param stopMode 0 清空任务队列并中断所有工作者，
	 * 				1 中断所有工作者，
	 * 				2、3 只中断运行超时的工作者。
	 */
	public void executeStack(TaskPool.TaskRunner task , boolean keepWorkers , int stopMode){
		TaskPool taskPool = getStackTaskPool();
		if(!keepWorkers){
			taskPool.stopHungWorks(stopMode);
		}
		taskPool.excute(task);
	}
	
	public void executeQueue(TaskPool.TaskRunner task){
		executeQueue(task, true, 0);
	}
	
	/**
	 * 
	 * @param task
	 * @param keepWorkers 为 false 时先清空任务队列，再按 stopMode 中断工作者
	 * @param stopMode 0、1 中断所有工作者，
	 * 				2、3 只中断运行超时的工作者。
	 */
	public void executeQueue(TaskPool.TaskRunner task , boolean keepWorkers , int stopMode){
		TaskPool taskPool = getQueueTaskPool();
		if(!keepWorkers){
			// Clears the queue first, so mode 0 and mode 1 act the same here.
			taskPool.clearTask();
			taskPool.stopHungWorks(stopMode);
		}
		taskPool.excute(task);
	}
	
	/**
	 * 小型堆栈任务池 放置 任务
	 * @param task
	 */
	public void executeSingle(TaskPool.TaskRunner task){
		executeSingle(task , true , 0);
	}
	
	/**
	 * 小型堆栈任务池 放置 任务
	 * @param task
	 * @param keepWorkers 为 false 时先按 stopMode 中断工作者
	 * @param stopMode 0 清空任务队列并中断所有工作者，
	 * 				1 中断所有工作者，
	 * 				2、3 只中断运行超时的工作者。
	 */
	public void executeSingle(TaskPool.TaskRunner task , boolean keepWorkers , int stopMode){
		TaskPool taskPool = getSingleTaskPool();
		if(!keepWorkers){
			taskPool.stopHungWorks(stopMode);
		}
		taskPool.excute(task);
	}
	
}
