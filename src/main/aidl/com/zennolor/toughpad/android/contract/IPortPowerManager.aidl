package com.zennolor.toughpad.android.contract;

interface IPortPowerManager {
    boolean isSelectiveSuspend(int port);
    boolean isVBUSSupply(int port);
    void setSelectiveSuspend(int port, boolean flag);
    void setVBUSSupply(int port, boolean flag);
    boolean isPortAvailable(int port);
}
