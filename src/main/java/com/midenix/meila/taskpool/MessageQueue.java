/*
 * Puts one push/pop/peek interface over either a Stack (newest first) or an unbounded
 * LinkedBlockingQueue (oldest first), chosen once in the constructor. Failures come back as null
 * or false rather than being thrown.
 */
package com.midenix.meila.taskpool;

import com.midenix.meila.util.ErrorReporter;
import com.midenix.meila.util.LogUtil;

import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue<T> {

	private LinkedBlockingQueue<T> queue;
	private Stack<T> stack;
	
	private final String queueName = "MessageQueue";
	private boolean useStack = false;

	public MessageQueue(boolean flag) {
		this.useStack = flag;
		if(useStack){
			stack = new Stack<T>();
		}else{
			queue = new LinkedBlockingQueue<T>();
		}
	}

	public MessageQueue() {
		this(false);
	}
	
	public int size() {
		if(useStack){
			return stack.size();
		}
		return queue.size();
	}

	public T pop() {
		T result = null;
		try {
			if(useStack){
				// On an empty stack, pop throws EmptyStackException, which is swallowed here, so
				// both modes return null when empty.
				result = stack.pop();
			}else{
				result =  queue.poll();
			}
		} catch (Exception ex) {
		}
		return result;
	}

	public boolean push(T t) {
		boolean result = false;
		try {
			if(useStack){
				stack.push(t);
				result = true;
			}else{
				// offer on an unbounded queue succeeds for any non-null element. A null element
				// throws, is reported, and the method returns false, while the stack accepts null.
				result = queue.offer(t);
			}
		} catch (Exception e) {
			ErrorReporter.throwException("public boolean push(T t);", queueName, e);
		}

		return result;
	}

	public T get() {
		T result = null;
		try {
			if(useStack){
				result = stack.peek();
			}else{
				result = queue.peek();
			}
		} catch (Exception ex) {
			LogUtil.e("cai", ex);
		}
		return result;
	}

	public T remove(int index) {
		T result = null;
		try {
			// Removal by index works only in stack mode, where index 0 is the bottom, the oldest
			// element. In queue mode this returns null and removes nothing.
			if(useStack){
				result = stack.remove(index);
			}
		} catch (Exception ex) {
			LogUtil.e("cai", ex);
			ErrorReporter.throwException("public boolean push(T t);", queueName, ex);
		}
		return result;
	}
	
	public void clear(){
		if(useStack){
			stack.clear();
		}else{
			queue.clear();
		}
	}
}
