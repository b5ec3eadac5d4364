var player = {};
