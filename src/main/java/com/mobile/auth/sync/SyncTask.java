package com.mobile.auth.sync;

import android.content.Context;

import com.mobile.auth.condition.ConfigGuard;
import com.mobile.auth.condition.Condition;
import com.mobile.auth.condition.PauseFlag;
import com.mobile.auth.data.Repository;
import com.mobile.auth.model.Record;
import com.mobile.auth.model.Settings;
import com.mobile.auth.query.Cursor;
import com.mobile.auth.task.Task;
import com.mobile.auth.task.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <P>The core scheduler of database and processor
 * <p>The processing steps include:
 * <p>1, Inquire the items from the database in order of ID,
 * 2, Hand each batch to the processor,
 * 3, Continue until no data in the whole database can be read
 */
public abstract class SyncTask<T extends Record> {

	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 数据源
	 */
	protected Repository<T, ? extends Cursor<T>> dataSource;
	/**
	 * 数据处理器
	 */
	protected Processor<T> processor;
	/**
	 * 任务执行器
	 */
	protected TaskExecutor executor;

	private boolean running;

	/**
	 * Keyed by condition class, so putting the same class again replaces its entry. isReady
	 * requires every stored condition to hold.
	 */
	protected Map<Class, Condition> conditions = new HashMap<>();

	private Object lock = new Object();

	private PauseFlag pause;

	public SyncTask(Context context,
					Processor<T> processor,
					Repository<T, ? extends Cursor<T>> dataSource,
					TaskExecutor executor) {
		this.context = context;
		this.processor = processor;
		this.dataSource = dataSource;
		this.executor = executor;
        // The config guard is registered from construction on, so isReady always consults it.
        this.conditions.put(ConfigGuard.class, ConfigGuard.getInstance(this.context));
    }

	/**
	 * Updates the settings of the config guard
	 *
	 * @param config settings
	 */
    public void updateConfig(Settings config) {
        ConfigGuard guard = ConfigGuard.getInstance(this.context);
        guard.updateSettings(config);
        this.conditions.put(ConfigGuard.class, guard);
    }

	/**
	 * Failed callback for synchronization, with parameters of failed data segment
	 *
	 * @param data fail data
	 */
	protected abstract void onBatchFailed(List<T> data);

	/**
	 * Sets the pause flag, which is checked together with the other conditions
	 *
	 * @param pause pause flag
	 */
	public void setPaused(boolean pause) {
		// The flag is created on first use and then reused. Later calls only toggle it and re-put
		// the same object.
		if (this.pause == null) {
			this.pause = new PauseFlag();
		}
		this.pause.setPaused(pause);
		this.conditions.put(PauseFlag.class, this.pause);
	}

	/**
	 * A null or empty batch counts as success. There are at most two attempts. If conditions stop
	 * holding, this returns true without calling onBatchFailed, so the batch stays in the data
	 * source. Only a successful batch is removed.
	 */
	protected boolean processBatch(List<T> data) {
		if (data == null || data.size() <= 0) {
			return true;
		}
		boolean accepted = false;
		// 最多尝试两次
		for (int i = 0; i <= 1; ++ i) {
			if (!isReady()) {
				return true;
			}
			ConfigGuard.getInstance(this.context).prepare();
			accepted = this.processor.process(data);
			if (accepted) {
				this.dataSource.remove(data);
				break;
			}
		}
		if (!accepted) {
			this.onBatchFailed(data);
			return false;
		}
		return true;
	}

	public void start() {
		// The running flag, checked under the lock, keeps a second start from scheduling another
		// pass. perform() clears it when there is no data, the inner task when its pass ends.
		synchronized (lock) {
			//避免重复启动以及任务的重复调度执行
			if (this.running) {
				return;
			}
			this.running = true;
			Task task = new Task() {
				@Override
				public void perform() {
					if (!dataSource.hasData()) {
						running = false;
						return;
					}
					executor.execute(new Task() {
						@Override
						public void perform() {
							//读取的上限，在开始时记录
							long maxId = dataSource.getMaxId();
							//最小记录 ID
							long minId = 0;
							//条件未满足时终止任务
							while (isReady()) {
								//每批最多读取 20 条
								List<T> data = dataSource.query(minId, maxId, 20);
								if (data == null || data.size() <= 0) {
									break;
								}
								// The result is ignored. A failed batch is not retried in this
								// pass, because minId still moves past it.
								processBatch(data);
								// Relies on query returning ascending IDs. For example, a batch
								// ending at ID 40 makes the next query start at 41.
								minId = data.get(data.size() - 1).getId() + 1;
							}
							//任务结束，允许继续执行
							running = false;
						}
					});
				}
			};
			this.executor.execute(task);
		}
	}

	/**
	 * With no conditions registered, the task is always ready.
	 */
	public boolean isReady() {
		if (this.conditions == null || this.conditions.size() == 0) {
			return true;
		}

		for (Condition c : this.conditions.values()) {
			if (!c.isSatisfied()) {
				return false;
			}
		}
		return true;
	}
}
