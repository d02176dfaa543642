/*
 * Thread pool in which the workers and a separate dispatcher are all Worker threads that sleep on
 * a lock until interrupted. excute pushes a task onto a MessageQueue (oldest first, or newest
 * first in stack mode) and wakes the dispatcher. The dispatcher pops each task, takes an idle
 * worker's key, hands the task over and restarts that worker, then retires surplus idle workers.
 * Workers report back through WorkerListener: onInit and onEnd mark them idle, and onStart stamps
 * the start time used by stopHungWorks. Parameters and stack mode must be set before initial,
 * which starts the threads and creates the queue that excute needs.
 */
package com.midenix.meila.taskpool;

import com.midenix.meila.util.ErrorReporter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskPool implements WorkerListener {

	/**
	 * Has no listener and key -1, so it never enters idleWorkers. Its task stays set, so every
	 * restart reruns the dispatch.
	 */
	private Worker dispatcher; // 任务队列的派发者
	private TaskRunner taskRunner; // 任务队列的任务
	private Hashtable<Integer, Worker> workers; // 所有的工作者
	private LinkedBlockingQueue<Integer> idleWorkers; // 所有的闲工作者的标示
	private MessageQueue<TaskRunner> taskQueue; // 任务队列
	/**
	 * Keys freed by removeWorker; getKey hands these out before minting new ones.
	 */
	private LinkedBlockingQueue<Integer> recycledKeys; // 可复用的标示队列
	private int keySeed; // 产生标识的种子
	private boolean stackMode;

	private int maxWorkers; // 最大工作者数量
	private int coreWorkers; // 初始工作者数量
	private int queueThreshold; // 工作队列数量阈值
	private int idleThreshold; // 每个闲工作者可分担任务的阈值
	/**
	 * Zero by default, in which case modes 2 and 3 of stopHungWorks treat every worker as timed
	 * out.
	 */
	private long timeoutMs; // 单次调用操作的阀值

	public void setPoolParams(int maxWorker, int coreWorker, int queueThreshold, int idleThreshold) {
		this.maxWorkers = maxWorker;
		this.coreWorkers = coreWorker;
		this.queueThreshold = queueThreshold;
		this.idleThreshold = idleThreshold;
	}

	public void setFlag(boolean flag) {
		this.stackMode = flag;
	}

	public void setTimeOut(long timeMs) {
		this.timeoutMs = timeMs;
	}

	public TaskPool() {
		this.taskRunner = new TaskDispatcher(this);
		this.dispatcher = new Worker();
		this.stackMode = false;
		this.maxWorkers = 4; // 默认最大的线程数量 为 4
		this.coreWorkers = 2;
		// With these defaults, excute treats 160 queued tasks as full, and runTasks may add a
		// worker once more than 80 are queued.
		this.queueThreshold = 80 * 2;
		this.idleThreshold = this.queueThreshold / 2; // 比较合理的阔值，为 改执行的数 量的一半
		this.timeoutMs = 0;
		this.keySeed = 0;
		this.recycledKeys = new LinkedBlockingQueue<Integer>();
		this.workers = new Hashtable<Integer, Worker>();
		this.idleWorkers = new LinkedBlockingQueue<Integer>();
	}

	/**
	 * Core workers get keys 0 to coreWorkers-1, and keySeed ends on the last of these. With 2 core
	 * workers, for example, the first extra worker gets key 2.
	 */
	public void initial() {
		// 初始化核心线程，取得它们的标示。
		for (int i = 0; i < this.coreWorkers; i++) {
			Worker worker = new Worker(this, i);
			keySeed = i;
			workers.put(i, worker);
			worker.start();
		}

		// 启动调度者队列
		dispatcher.setTask(taskRunner);
		// The dispatcher waits until excute restarts it, so it never reads the task queue before
		// the line below creates it.
		dispatcher.start();

		// 初始化任务队列
		taskQueue = new MessageQueue<TaskPool.TaskRunner>(this.stackMode);
	}

	/**
	 * Synchronized so two callers never advance the seed to the same value; after key 3 is
	 * removed, the next call returns 3.
	 */
	public synchronized int getKey() {
		if (recycledKeys.size() > 0) {
			return recycledKeys.poll();
		} else {
			return ++keySeed;
		}
	}

	public void excute(TaskRunner task) {

		// 1. 任务队列等待数，是否饱和等（空，超过阙值，正常）
		int code = checkWorkers();

		// 2. 检查 线程池
		int usedWorkerCount = this.workers.size();
		// Tops the pool back up to coreWorkers, using keys counted from 0, when fewer workers
		// exist.
		if (usedWorkerCount < this.coreWorkers) {
			for (int i = 0; i < (this.coreWorkers - usedWorkerCount); i++) {
				Worker worker = new Worker(this,i);
				worker.start();
				workers.put(i, worker);
			}
		}
		// Codes 1 and 4 enqueue the task. Code 3 (queue at queueThreshold or above) drops the new
		// task in queue mode. In stack mode it removes index 0, the oldest task, and then
		// enqueues, so with a threshold of 160 and 160 queued the size stays 160.
		switch (code) {
		case 1:
		case 4:
			break;
		case 3:
			if (this.stackMode) {
				this.taskQueue.remove(0);
				break;
			}
			return;
		default:
			return;
		}
		taskQueue.push(task);
		// Wakes the waiting dispatcher, or makes it run again at once if it is busy dispatching.
		dispatcher.restart();
	}

	public void clearTask() {
		taskQueue.clear();
	}

	public Worker getWorker(int key) {
		return workers.get(key);
	}

	public Hashtable<Integer, Worker> getWorkers() {
		return workers;
	}

	public int getIdelCount() {
		return this.idleWorkers.size();
	}

	public int getWorkersCount() {
		return this.workers.size();
	}

	/**
	 * 中断工作者的任务
	 * 
	 * @param mode
	 *            0 清空任务队列并中断所有工作者 1 中断所有工作者 2、3 只中断运行超时的工作者
	 */
	public void stopHungWorks(int mode) {
		// Mode 0 clears the queue and falls through to mode 1. A mode outside 0 to 3 leaves every
		// worker alone.
		boolean interrupt = false;
		boolean onlyTimedOut = false;
		switch (mode) {
		case 0:
			this.taskQueue.clear();
		case 1:
			interrupt = true;
			onlyTimedOut = false;
			break;
		case 2:
		case 3:
			interrupt = true;
			onlyTimedOut = true;
			break;
		}

		if(interrupt){
			Iterator<Entry<Integer, Worker>> iterator = workers.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<Integer, Worker> entry = iterator.next();
				Worker worker = entry.getValue();
				// Skips workers that started less than timeoutMs ago: with a timeout of 5000, a
				// worker started 3000 ms ago keeps running. A worker that never ran still has
				// startTime 0, so it is always stopped.
				if(onlyTimedOut && (System.currentTimeMillis() - worker.getStartTime() < this.timeoutMs)){
					continue;
				}
				// Only a busy worker is interrupted, and its task must react to the interrupt
				// itself. Clearing the task means a later wake-up without a new task runs nothing.
				worker.pause();
				worker.setTask(null);
			}
			
		}
	}

	/**
	 * Returns 4 when some worker is idle and nothing is queued, 1 when the queue is below
	 * queueThreshold, and 3 otherwise.
	 */
	public int checkWorkers() {
		int size = taskQueue.size();
		if (idleWorkers.size() > 0 && size == 0) {
			return 4;
		}
		if (size < this.queueThreshold) {
			return 1;
		}
		return 3;
	}

	final void runTasks() {
		while (true) {
			int taskLength = this.taskQueue.size();
			if (taskLength <= 0) {
				break;
			}
			TaskRunner task = taskQueue.pop();
			if (task != null) {
				// Uses the queue length from before the pop. With defaults, 81 queued tasks, 2
				// workers and 1 idle adds a third worker.
				if (taskLength > idleThreshold && workers.size() < maxWorkers && idleWorkers.size() < 2) {
					addWorker();
				}
				Integer idleKey = -1;
				try {
					// Blocks the dispatcher until some worker reports idle. An interrupt leaves
					// the key at -1, so the task is queued again.
					idleKey = idleWorkers.take();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				if (idleKey == null || -1 == idleKey) {
					taskQueue.push(task);// 再放回队列;
					continue;
				}

				Worker idle = workers.get(idleKey);
				// If the key's worker is gone, the task and the key are both put back and the loop
				// tries again.
				if (idle == null) {
					// 如果出现不可预料的情况
					taskQueue.push(task);// 再放回队列;
					idleWorkers.offer(idleKey);// 注册空闲工作的标识。
				} else { // 正常得到可用工作者
					// The task must be set before restart so that the woken worker runs it.
					idle.setTask(task);
					idle.restart();
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Does nothing once maxWorkers exist. The new thread marks itself idle through onInit when it
	 * starts running.
	 */
	public void addWorker() {
		if (this.workers.size() < this.maxWorkers) {
			int key = getKey();
			Worker worker = new Worker(this,key);
			workers.put( key, worker);
			worker.start();
		}
	}

	/**
	 * A missing key is ignored. Because exit clears running first, onEnd is skipped and the freed
	 * key goes only to recycledKeys.
	 */
	public void removeWorker(int key) {
		Worker worker = workers.remove(key);
		if (worker != null) {
			worker.exit();
			recycledKeys.offer(key);
		}
	}

	/**
	 * Retires one idle worker at a time and recurses until only coreWorkers remain. take waits for
	 * a busy surplus worker to finish, and an interrupted take leaves -1, which stops the
	 * trimming.
	 */
	final void trimWorkers() {
		if (workers.size() > coreWorkers) {
			Integer workerKey = -1;
			try {
				workerKey = idleWorkers.take();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			if (-1 != workerKey) {
				this.removeWorker(workerKey);
				trimWorkers(); // 继续检查裁减
			}
		}
	}

	@Override
	public void onInit(int key) {
		// 添加空闲工作者
		idleWorkers.offer(key);
	}

	@Override
	public void onStart(int key) {
		// Stamps the start of each run for the timeout check in stopHungWorks.
		workers.get(key).setStartTime();
	}

	@Override
	public void onEnd(int key) {
		idleWorkers.offer(key); // 添加空闲工作者
	}

	public void release() {
		// 遍历副本，removeWorker 会修改 workers
		Iterator<Integer> iterator = new ArrayList<Integer>(workers.keySet()).iterator();
		while(iterator.hasNext()){
			Integer key = iterator.next();
			this.removeWorker(key);
		}	
		
		taskQueue.clear();
		idleWorkers.clear();
		// Resets the seed and drops the keys that removeWorker just recycled, so keys are minted
		// from scratch.
		keySeed = 0;
		recycledKeys.clear();
		
		dispatcher.exit();
	}

	public static class Worker extends Thread {

		/**
		 * Workers wait on this lock. restart and exit wake them by interrupting the thread, not by
		 * notify.
		 */
		public Object lock = new Object();

		private WorkerListener listener; // 工作者的监听者
		private TaskRunner task; // 工作任务
		private int key; // 标识
		private boolean running; // 开关的标示
		private long startTime;
		private volatile boolean busy;
		/**
		 * Set by restart so that a restart arriving during a run makes the next loop skip the
		 * wait.
		 */
		private volatile boolean pending;
		private boolean initialized;
		private int runOnceMs;

		public Worker() {
			this.running = true;
			this.runOnceMs = -1; // -1 表示无限期等待唤醒
			this.startTime = 0;
			this.key = -1;
			this.initialized = false;
		}

		public Worker(WorkerListener listener, int key) {
			this();
			this.listener = listener;
			this.key = key;
		}

		public void setOnWorkerListener(WorkerListener listener) {
			this.listener = listener;
		}

		public void setTask(TaskRunner task) {
			this.task = task;
		}

		public void setRunOnce(int ms) {
			this.runOnceMs = ms; // 用户控制 线程执行的时间
		}

		@Override
		public void run() {
			long time = 0;
			while (running) {
				try {
					busy = false;
					// Fires once per start, marking the worker idle before its first wait.
					if (listener != null && !this.initialized) {
						this.initialized = true;
						listener.onInit(this.key);
					}

					try {
						synchronized (this.lock) {
							if (this.pending) {
								// A restart arrived while busy; run again without waiting.
							} else if (this.runOnceMs == -1) {
								this.lock.wait();
							} else if (this.runOnceMs >= 0) {
								// The extra millisecond keeps setRunOnce(0) from becoming wait(0),
								// which would wait indefinitely.
								this.lock.wait(this.runOnceMs + 1);
							}
						}
					} catch (InterruptedException ex) {
						// An interrupt from exit ends the thread. Any other interrupt is the
						// wake-up signal and goes on to run the task.
						if (!running) {
							return;
						}
					}
					this.pending = false;
					if (Worker.this.isInterrupted()) {
						Worker.this.interrupted();
					}
					busy = true;
					if (this.listener != null) {
						this.listener.onStart(this.key);
					}
					// With no task set, a wake-up still calls onStart and onEnd but runs nothing.
					if (this.task != null) {
						this.task.run(this);
					}
				} catch (Exception ex) {
					// A failing task is reported and the loop continues; the finally block still
					// returns the worker to idle.
					ErrorReporter.throwException("public void run();", "TaskPool", ex);
					ex.printStackTrace();
				} finally {
					time = System.currentTimeMillis();
					// Clearing an interrupt aimed at the task keeps it from cutting the next wait
					// short.
					if (Worker.this.isInterrupted()) {
						Worker.this.interrupted();
					}
					busy = false;
					// Skipped after exit, so a stopped worker is not offered back as idle.
					if (this.listener != null && running) {
						this.listener.onEnd(this.key);
					}
				}
			}
		}

		/**
		 * While the worker is busy, only pending is set and it runs again right after its current
		 * run; otherwise the interrupt breaks its wait.
		 */
		public void restart() {
			this.pending = true;
			if (!busy) {
				interrupt();
			}
		}

		@Override
		public void start() {
			// Reset so that onInit fires on the thread's first loop.
			this.initialized = false;
			super.start();
		}

		public boolean isRunning() {
			return this.busy;
		}

		public boolean isInitial() {
			return this.initialized;
		}

		public void setKey(int key) {
			this.key = key;
		}

		public int getKey() {
			return this.key;
		}

		/**
		 * Interrupts only a worker that is running a task; an idle worker stays waiting.
		 */
		public void pause() {
			if (this.busy) {
				interrupt();
			}
		}

		public void setStartTime() {
			setStartTime(System.currentTimeMillis());
		}

		public void setStartTime(long time) {
			this.startTime = time;
		}

		public long getStartTime() {
			return this.startTime;
		}

		public void exit() {
			// running is cleared before the interrupt so the woken thread sees it and returns.
			this.running = false;
			interrupt();
		}
	}
	
	public static interface TaskRunner {
		public void run(Worker worker);
	}
}
