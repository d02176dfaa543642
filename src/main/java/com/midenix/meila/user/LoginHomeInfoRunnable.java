/*
 * Is posted to the login activity's handler, where it registers a LoginHomeInfoCallback on
 * statHelper and then starts the user-home info task, so the task's result reaches that callback.
 */
package com.midenix.meila.user;

class LoginHomeInfoRunnable implements Runnable{
    final OpenLoginThread loginTask;
    LoginHomeInfoRunnable(OpenLoginThread task){
        loginTask = task;
    }

    @Override
    public void run() {
        loginTask.activity.statHelper.setOnGetMineDataCallback(new LoginHomeInfoCallback(this));
        loginTask.activity.statHelper.startUserHomeInfoTask();
    }
}
