<html><head><meta charset="utf-8"></head><body><h2>Livestream</h2></body></html>
