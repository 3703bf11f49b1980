package com.polestar.core.adcore.core;

public interface c {
}
